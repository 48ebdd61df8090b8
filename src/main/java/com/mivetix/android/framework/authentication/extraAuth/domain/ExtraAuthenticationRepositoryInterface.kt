/*
 * Declares the data contract for extra authentication: fetch the challenge for an action, send the
 * user's answer, and poll the ML3 status, each as a flow of Result.
 */
package com.mivetix.android.framework.authentication.extraAuth.domain

import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationActionDetailsEntity
import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationPayloadEntity
import kotlinx.coroutines.flow.Flow

interface ExtraAuthenticationRepositoryInterface {
    fun getActionDetails(actionId: String): Flow<Result<ExtraAuthenticationActionDetailsEntity>>
    fun validate(payload: ExtraAuthenticationPayloadEntity): Flow<Result<Unit>>
    fun pollMobileLevel3Status(actionId: String, sessionId: String): Flow<Result<Unit>>
}
