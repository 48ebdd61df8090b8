/*
 * Connects the domain to the extra-authentication data source. Each call maps the domain input to
 * its DTO and hands back the data source's Result flow. Only action details are changed on the way
 * back. Validation and status checks pass their results through unchanged.
 */
package com.mivetix.android.framework.authentication.extraAuth.data

import com.mivetix.android.framework.authentication.extraAuth.data.dataSource.ExtraAuthenticationDataSource
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationPayloadDto
import com.mivetix.android.framework.authentication.extraAuth.domain.ExtraAuthenticationRepositoryInterface
import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationActionDetailsEntity
import com.mivetix.android.framework.authentication.extraAuth.domain.model.ExtraAuthenticationPayloadEntity
import com.mivetix.android.framework.common.extensions.mapResultCatching
import kotlinx.coroutines.flow.Flow

internal class ExtraAuthenticationRepository(
    private val extraAuthenticationDataSource: ExtraAuthenticationDataSource
) : ExtraAuthenticationRepositoryInterface {

    /**
     * Details that lack what their type needs are a failure.
     */
    override fun getActionDetails(actionId: String): Flow<Result<ExtraAuthenticationActionDetailsEntity>> =
        extraAuthenticationDataSource.getActionDetails(actionId).mapResultCatching { dto ->
            dto.toEntity(actionId) ?: throw IllegalStateException("Incomplete details for action $actionId")
        }

    /**
     * The payload is converted with fromEntity; a wrong answer stays a failure Result carrying the
     * data source's exception.
     */
    override fun validate(payload: ExtraAuthenticationPayloadEntity): Flow<Result<Unit>> =
        extraAuthenticationDataSource.validate(ExtraAuthenticationPayloadDto.fromEntity(payload))

    /**
     * Returns one status flow per call and does no repeating itself. A waiting device shows up as
     * a failure Result, so any polling is left to the caller.
     */
    override fun pollMobileLevel3Status(actionId: String, sessionId: String): Flow<Result<Unit>> =
        extraAuthenticationDataSource.getMobileLevel3Status(actionId, sessionId)
}
