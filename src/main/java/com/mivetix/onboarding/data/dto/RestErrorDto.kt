/*
 * An error body that pairs a required message with a required enum code.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestErrorDto(
    val message: String,
    val code: RestMessageErrorCodeDto,
)
