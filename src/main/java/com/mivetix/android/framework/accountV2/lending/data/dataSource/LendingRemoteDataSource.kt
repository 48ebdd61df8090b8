/*
 * Reads the lending overview and opts in through LendingServices, and loads and accepts the
 * disclaimer through the shared DisclaimerServices, both under LENDING_RULE_ID. Every call goes
 * through apiCallResult, which puts the outcome in a Result.
 */
package com.mivetix.android.framework.accountV2.lending.data.dataSource

import com.mivetix.android.framework.accountV2.lending.data.api.LendingServices
import com.mivetix.android.framework.accountV2.lending.data.model.LendingDisclaimerDto
import com.mivetix.android.framework.accountV2.lending.data.model.LendingOverviewDataDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.disclaimer.data.api.DisclaimerServices
import com.mivetix.android.framework.disclaimer.data.model.DisclaimerAcceptBodyDto
import com.mivetix.android.framework.disclaimer.data.model.DisclaimerMappingDto
import kotlinx.coroutines.flow.Flow

/**
 * The lending disclaimer is the legal statement of the lending rule.
 */
internal class LendingRemoteDataSource(
    private val lendingServices: LendingServices,
    private val disclaimerServices: DisclaimerServices,
) : LendingDataSource, RemoteDataSource {

    override fun getLendingData(): Flow<Result<LendingOverviewDataDto>> =
        apiCallResult(call = { lendingServices.getLendingOverview() })

    /**
     * The mapper gets the parsed mapping and a second argument it ignores, and builds the lending
     * disclaimer DTO from the mapping alone.
     */
    override fun getDisclaimer(): Flow<Result<LendingDisclaimerDto>> =
        apiCallResult(
            call = { disclaimerServices.getDisclaimer(LendingDisclaimerDto.LENDING_RULE_ID) },
            mapper = { dto: DisclaimerMappingDto, _ -> LendingDisclaimerDto.fromDisclaimerMapping(dto) },
        )

    /**
     * The opt-in answer has no body, so a success carries only Unit.
     */
    override fun attemptOptIn(): Flow<Result<Unit>> =
        apiCallResult(call = { lendingServices.optIn() })

    /**
     * Acceptance names the same rule id the disclaimer was loaded with, so loading and accepting
     * refer to one rule.
     */
    override fun acceptDisclaimer(): Flow<Result<Unit>> =
        apiCallResult(
            call = { disclaimerServices.acceptDisclaimer(DisclaimerAcceptBodyDto(LendingDisclaimerDto.LENDING_RULE_ID)) }
        )
}
