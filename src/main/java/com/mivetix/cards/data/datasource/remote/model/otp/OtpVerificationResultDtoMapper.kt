/*
 * Maps to the domain model; valueOf is case-sensitive and throws IllegalArgumentException for any
 * status that does not name an OtpVerificationStatus constant.
 */
package com.mivetix.cards.data.datasource.remote.model.otp

import com.mivetix.cards.domain.enums.OtpVerificationStatus
import com.mivetix.cards.domain.model.otp.OtpVerificationResult

fun OtpVerificationResultDto.toDomain(): OtpVerificationResult {
    return OtpVerificationResult(
        status = OtpVerificationStatus.valueOf(status)
    )
}
