/*
 * Wraps a single OtpVerificationStatus as the outcome of an OTP check.
 */
package com.mivetix.cards.domain.model.otp

import com.mivetix.cards.domain.enums.OtpVerificationStatus

data class OtpVerificationResult(
    val status: OtpVerificationStatus
)
