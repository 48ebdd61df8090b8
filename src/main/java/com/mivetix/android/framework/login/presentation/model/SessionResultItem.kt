/*
 * Mirrors each domain SessionResultEntity outcome of starting a session with one presentation
 * case, and fromEntity maps each subtype to its counterpart.
 */
package com.mivetix.android.framework.login.presentation.model

import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.login.domain.model.SessionResultEntity

sealed interface SessionResultItem {
    object AuthenticationCancelled : SessionResultItem
    object AuthenticationError : SessionResultItem
    data class Success(val standardCipher: SQCipher, val secureCipher: SQCipher?) : SessionResultItem
    object AlreadyStarted : SessionResultItem
    object MissingBiometric : SessionResultItem

    companion object {
        /**
         * Only Success carries data. Both cipher references pass through as they are, and
         * secureCipher stays null when the entity's is null. Every other case maps to a singleton
         * object.
         */
        fun fromEntity(entity: SessionResultEntity): SessionResultItem = when (entity) {
            is SessionResultEntity.AuthenticationCancelled -> AuthenticationCancelled
            is SessionResultEntity.AuthenticationError -> AuthenticationError
            is SessionResultEntity.Success -> Success(entity.standardCipher, entity.secureCipher)
            is SessionResultEntity.AlreadyStarted -> AlreadyStarted
            is SessionResultEntity.MissingBiometric -> MissingBiometric
        }
    }
}
