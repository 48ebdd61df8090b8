/*
 * Models the three kinds of challenge the repository can return for an action. The interface is
 * sealed, so a when over it is exhaustive, and every kind carries a sessionId and a type.
 */
package com.mivetix.android.framework.authentication.extraAuth.domain.model

/**
 * The challenge to answer for one protected action.
 */
sealed interface ExtraAuthenticationActionDetailsEntity {
    val sessionId: String
    /**
     * Stored apart from the subclass, so these entities do not fix which constants go with which
     * subclass.
     */
    val type: ExtraAuthenticationActionDetailsTypeEntity

    data class MobileLevel3ActionEntity(
        val actionId: String,
        val operationId: String,
        override val sessionId: String,
        val canValidate: Boolean,
        val pollInterval: Int?,
        override val type: ExtraAuthenticationActionDetailsTypeEntity
    ) : ExtraAuthenticationActionDetailsEntity

    data class Level3ActionEntity(
        val challenge: String,
        val cardNumber: String,
        override val sessionId: String,
        override val type: ExtraAuthenticationActionDetailsTypeEntity
    ) : ExtraAuthenticationActionDetailsEntity

    data class OTPActionEntity(
        val challenge: String,
        val timeout: Int,
        override val sessionId: String,
        override val type: ExtraAuthenticationActionDetailsTypeEntity
    ) : ExtraAuthenticationActionDetailsEntity
}
