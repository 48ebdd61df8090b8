package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

/**
 * E-mail address of the sign-up, as the sign-up gateway reads and writes it.
 */
@JsonClass(generateAdapter = true)
data class EmailDto(
    val email: String,
)
