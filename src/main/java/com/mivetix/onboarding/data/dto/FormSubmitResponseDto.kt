/*
 * Models the submit response as an optional error list. Each ErrorDto may hold per-block lists of
 * further ErrorDto, so errors can nest to any depth.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormSubmitResponseDto(
    val errors: List<ErrorDto>?,
) {
    @JsonClass(generateAdapter = true)
    data class ErrorDto(
        val id: String,
        val errorKey: String? = null,
        val blocks: List<RepeatableBlockErrorDto>? = null,
    )

    @JsonClass(generateAdapter = true)
    data class RepeatableBlockErrorDto(
        val blockErrors: List<ErrorDto>? = null,
    )
}
