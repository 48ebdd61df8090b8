/*
 * Wraps one of five verification outcomes. With no @Json names, the JSON must spell each outcome
 * exactly as its constant name.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpVerificationResponseDto(
    val status: Status
) {
    enum class Status {
        SUCCESS,
        INVALID,
        EXCEEDED_ATTEMPTS,
        EXPIRED,
        NOT_PROVIDED,
    }
}
