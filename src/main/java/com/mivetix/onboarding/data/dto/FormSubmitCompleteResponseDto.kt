/*
 * Holds a nullable success flag and error list for a Moshi-generated adapter.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormSubmitCompleteResponseDto(
    val isSuccess: Boolean?,
    val errors: List<FormSubmitResponseDto.ErrorDto>?
) {
}
