/*
 * Holds one challenge string, which Moshi reads and writes through a generated adapter.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntegrityChallengeDto(
    val challenge: String,
)
