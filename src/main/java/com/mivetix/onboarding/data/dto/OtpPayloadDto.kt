/*
 * Carries one delivery way, whose constants appear in JSON as the lowercase strings "email" and
 * "sms".
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpPayloadDto(
    val deliveryWay: DeliveryWay
) {
    enum class DeliveryWay {
        @Json(name = "email")
        EMAIL,

        @Json(name = "sms")
        SMS,
    }
}
