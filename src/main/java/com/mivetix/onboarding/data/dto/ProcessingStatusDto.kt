/*
 * The status field is required and non-null, and its adapter rejects a null or missing value.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProcessingStatusDto(
    val status: String,
)
