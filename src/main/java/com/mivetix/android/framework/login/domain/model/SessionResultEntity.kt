/*
 * Closed set of session start outcomes, so a when expression can cover every case without an else.
 */
package com.mivetix.android.framework.login.domain.model

import com.mivetix.android.framework.common.session.SQCipher

sealed interface SessionResultEntity {
    /**
     * Only the secure cipher may be null.
     */
    data class Success(val standardCipher: SQCipher, val secureCipher: SQCipher?) :
        SessionResultEntity

    object AuthenticationCancelled : SessionResultEntity

    object AuthenticationError : SessionResultEntity

    object AlreadyStarted : SessionResultEntity

    object MissingBiometric : SessionResultEntity
}
