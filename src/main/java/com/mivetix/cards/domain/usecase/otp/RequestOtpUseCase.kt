package com.mivetix.cards.domain.usecase.otp

import com.mivetix.cards.domain.model.otp.OtpInfo
import com.mivetix.cards.domain.repository.otp.OtpRepositoryInterface

/**
 * Asks the backend to send a one-time password; the result tells how it was delivered.
 */
class RequestOtpUseCase(private val otpRepository: OtpRepositoryInterface) {
    suspend fun execute(): Result<OtpInfo> = otpRepository.requestOtp()
}
