package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

/**
 * One configuration value of the onboarding gateway, looked up by key.
 */
@JsonClass(generateAdapter = true)
data class ConfigurationDto(
    val value: String,
)
