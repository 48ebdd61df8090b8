/*
 * Wraps a single password string for Moshi, whose generated adapter serialises it.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordSubmitDto(
    val password: String,
)
