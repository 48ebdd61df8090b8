/*
 * Forwards each extra authentication call unchanged to the repository it is built with. No
 * mapping, checks or state live here, so every Result, including failures, reaches the view model
 * exactly as the repository emitted it.
 */
package com.mivetix.android.framework.authentication.extraAuth.domain

import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationActionDetailsEntity
import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationPayloadEntity
import kotlinx.coroutines.flow.Flow

class ExtraAuthenticationUseCases(
    private val extraAuthenticationRepository: ExtraAuthenticationRepositoryInterface
) {
    fun getActionDetails(actionId: String): Flow<Result<ExtraAuthenticationActionDetailsEntity>> =
        extraAuthenticationRepository.getActionDetails(actionId)

    fun validate(payload: ExtraAuthenticationPayloadEntity): Flow<Result<Unit>> =
        extraAuthenticationRepository.validate(payload)

    fun pollMobileLevel3Status(actionId: String, sessionId: String): Flow<Result<Unit>> =
        extraAuthenticationRepository.pollMobileLevel3Status(actionId, sessionId)
}
