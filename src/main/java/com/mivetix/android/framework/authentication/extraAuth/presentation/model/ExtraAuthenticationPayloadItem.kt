/*
 * Carries the user's answer from the UI to the domain layer.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.model

import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationPayloadEntity

/**
 * The user's answer ([validation]) to the challenge of one action.
 */
data class ExtraAuthenticationPayloadItem(
    val actionId: String,
    val validation: String,
    val sessionId: String,
    val type: ExtraAuthenticationActionDetailsTypeItem
) {
    /**
     * Renames validation to answer and converts the type by name. For example, validation "123456"
     * becomes answer "123456", and every other field is copied as is.
     */
    fun toEntity() = ExtraAuthenticationPayloadEntity(
        actionId = actionId,
        answer = validation,
        sessionId = sessionId,
        type = type.toEntity()
    )
}
