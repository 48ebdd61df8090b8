/*
 * Username may be null or missing in the JSON, while status is required and non-null.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordSubmitResponseDto(
    val username: String?,
    val status: String,
)
