/*
 * Holds an OTP verification status as raw text from JSON.
 */
package com.mivetix.cards.data.datasource.remote.model.otp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class OtpVerificationResultDto(
    val status: String,
)
