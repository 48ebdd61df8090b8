/*
 * Holds the presentation copies of the challenge kinds and builds them from domain entities.
 * fromEntity converts the type once by enum name, then copies each subtype's fields across. Both
 * sealed hierarchies and both enums therefore have to keep matching shapes and names.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.model

import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationActionDetailsEntity

sealed interface ExtraAuthenticationActionDetailsItem {
    val sessionId: String
    val type: ExtraAuthenticationActionDetailsTypeItem

    /**
     * Unlike the entity, this item carries no actionId, so the action id cannot be read from it.
     */
    data class MobileLevel3ActionItem(
        val operationId: String,
        override val sessionId: String,
        val canValidate: Boolean,
        val pollInterval: Int?,
        override val type: ExtraAuthenticationActionDetailsTypeItem
    ) : ExtraAuthenticationActionDetailsItem

    data class Level3ActionItem(
        val challenge: String,
        val cardNumber: String,
        override val sessionId: String,
        override val type: ExtraAuthenticationActionDetailsTypeItem
    ) : ExtraAuthenticationActionDetailsItem

    data class OTPActionItem(
        val challenge: String,
        val timeout: Int,
        override val sessionId: String,
        override val type: ExtraAuthenticationActionDetailsTypeItem
    ) : ExtraAuthenticationActionDetailsItem

    companion object {
        fun fromEntity(entity: ExtraAuthenticationActionDetailsEntity): ExtraAuthenticationActionDetailsItem {
            // valueOf by name throws IllegalArgumentException if the item enum has no constant
            // with the entity's name.
            val type = ExtraAuthenticationActionDetailsTypeItem.fromEntity(entity.type)
            // Exhaustive over the sealed entity interface with no else branch, so a new entity
            // subtype will not compile until it is mapped here.
            return when (entity) {
                is ExtraAuthenticationActionDetailsEntity.MobileLevel3ActionEntity -> MobileLevel3ActionItem(
                    operationId = entity.operationId,
                    sessionId = entity.sessionId,
                    canValidate = entity.canValidate,
                    pollInterval = entity.pollInterval,
                    type = type
                )
                is ExtraAuthenticationActionDetailsEntity.Level3ActionEntity -> Level3ActionItem(
                    challenge = entity.challenge,
                    cardNumber = entity.cardNumber,
                    sessionId = entity.sessionId,
                    type = type
                )
                is ExtraAuthenticationActionDetailsEntity.OTPActionEntity -> OTPActionItem(
                    challenge = entity.challenge,
                    timeout = entity.timeout,
                    sessionId = entity.sessionId,
                    type = type
                )
            }
        }
    }
}
