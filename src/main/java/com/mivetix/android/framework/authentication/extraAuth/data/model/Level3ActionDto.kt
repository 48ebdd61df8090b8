/*
 * Raw level-3 fields, all nullable; toEntity rejects the action if any of them is null or blank.
 */
package com.mivetix.android.framework.authentication.extraAuth.data.model

internal data class Level3ActionDto(
    val challenge: String?,
    val cardNumber: String?,
    val sessionId: String?
)
