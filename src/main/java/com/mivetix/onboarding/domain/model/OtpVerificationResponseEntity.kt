/*
 * Pairs an OTP request with one of five outcomes from checking it.
 */
package com.mivetix.onboarding.domain.model

data class OtpVerificationResponseEntity(
    val otpRequest: OtpRequestEntity,
    val status: Status
) {
    enum class Status {
        SUCCESS, INVALID, EXCEEDED_ATTEMPTS, EXPIRED, NOT_PROVIDED
    }
}
