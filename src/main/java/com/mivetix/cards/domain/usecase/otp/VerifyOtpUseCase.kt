/*
 * Passes the entered one-time password code to the repository for checking and returns its result
 * unchanged.
 */
package com.mivetix.cards.domain.usecase.otp

import com.mivetix.cards.domain.model.otp.OtpVerificationResult
import com.mivetix.cards.domain.repository.otp.OtpRepositoryInterface

class VerifyOtpUseCase(private val otpRepository: OtpRepositoryInterface) {
    suspend fun execute(code: String): Result<OtpVerificationResult> = otpRepository.verifyOtp(code)
}
