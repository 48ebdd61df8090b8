package com.mivetix.android.framework.authentication.extraAuth.data.dataSource

import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionDetailsDto
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationPayloadDto
import kotlinx.coroutines.flow.Flow

internal interface ExtraAuthenticationDataSource {
    fun getActionDetails(actionId: String): Flow<Result<ExtraAuthenticationActionDetailsDto>>

    /**
     * Fails with ExtraAuthenticationFailedException when the answer is wrong.
     */
    fun validate(payload: ExtraAuthenticationPayloadDto): Flow<Result<Unit>>

    /**
     * Succeeds once the action is confirmed on the ML3 device; fails with the ML3 waiting,
     * canceled or expired exception otherwise.
     */
    fun getMobileLevel3Status(actionId: String, sessionId: String): Flow<Result<Unit>>
}
