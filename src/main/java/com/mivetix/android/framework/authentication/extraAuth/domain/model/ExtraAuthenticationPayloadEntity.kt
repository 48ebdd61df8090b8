package com.mivetix.android.framework.authentication.extraAuth.domain.model

/**
 * The user's answer to the challenge of one action.
 */
data class ExtraAuthenticationPayloadEntity(
    val actionId: String,
    val answer: String,
    val sessionId: String,
    val type: ExtraAuthenticationActionDetailsTypeEntity
)
