/*
 * These are the error codes a RestErrorDto can carry, and JSON values must match these constant
 * names exactly.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RestMessageErrorCodeDto {
    BAD_REQUEST,
    NOT_AUTHORIZED,
    ACCOUNT_NOT_IN_OPENING,
    INVALID_SESSION,
    FORBIDDEN,
    NOT_FOUND,
    INTERNAL_ERROR,
}
