/*
 * Holds the OTP delivery channel name as raw text from JSON.
 */
package com.mivetix.cards.data.datasource.remote.model.otp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class OtpInfoDto(
    /**
     * in OtpContactType format
     */
    val deliveryWay: String,
)
