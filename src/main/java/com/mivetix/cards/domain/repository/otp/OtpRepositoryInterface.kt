/*
 * Requests a one-time code and verifies a user-entered code, each returning a Kotlin Result.
 */
package com.mivetix.cards.domain.repository.otp

import com.mivetix.cards.domain.model.otp.OtpInfo
import com.mivetix.cards.domain.model.otp.OtpVerificationResult

interface OtpRepositoryInterface {
    suspend fun requestOtp(): Result<OtpInfo>
    suspend fun verifyOtp(code: String): Result<OtpVerificationResult>
}
