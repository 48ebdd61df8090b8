/*
 * Builds the outgoing answer to an extra-authentication challenge from its domain entity. The
 * strings are copied unchanged and the type is mapped by constant name.
 */
package com.mivetix.android.framework.authentication.extraAuth.data.model

import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationPayloadEntity

internal data class ExtraAuthenticationPayloadDto(
    val actionId: String,
    val answer: String,
    val sessionId: String,
    val type: ExtraAuthenticationActionDetailsTypeDto
) {
    companion object {
        /**
         * valueOf throws IllegalArgumentException if the entity type has no DTO constant of the
         * same name.
         */
        fun fromEntity(entity: ExtraAuthenticationPayloadEntity) =
            ExtraAuthenticationPayloadDto(
                actionId = entity.actionId,
                answer = entity.answer,
                sessionId = entity.sessionId,
                type = ExtraAuthenticationActionDetailsTypeDto.valueOf(entity.type.name)
            )
    }
}
