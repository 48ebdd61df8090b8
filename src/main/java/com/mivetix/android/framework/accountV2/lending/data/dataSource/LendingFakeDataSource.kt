/*
 * Gives lending data without the network: two JSON files supply the overview and disclaimer, and
 * the two actions succeed at once without touching any state.
 */
package com.mivetix.android.framework.accountV2.lending.data.dataSource

import com.mivetix.android.framework.accountV2.lending.data.model.LendingDisclaimerDto
import com.mivetix.android.framework.accountV2.lending.data.model.LendingOverviewDataDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.disclaimer.data.model.DisclaimerMappingDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Reads the overview and the disclaimer from their files; the fake bank accepts every opt-in.
 */
internal class LendingFakeDataSource : LendingDataSource, FakeDataSource {

    override fun getLendingData(): Flow<Result<LendingOverviewDataDto>> =
        loadJsonObjectResult(LENDING_OVERVIEW_FILE)

    /**
     * The file holds a generic disclaimer mapping, converted by the same fromDisclaimerMapping the
     * remote source uses, so both sources give the same DTO.
     */
    override fun getDisclaimer(): Flow<Result<LendingDisclaimerDto>> =
        loadJsonObjectResult<DisclaimerMappingDto>(LENDING_DISCLAIMER_FILE)
            .mapResult { LendingDisclaimerDto.fromDisclaimerMapping(it) }

    /**
     * flowOf emits one success and completes; since nothing is recorded, repeated opt-ins all
     * succeed.
     */
    override fun attemptOptIn(): Flow<Result<Unit>> = flowOf(Result.success(Unit))

    override fun acceptDisclaimer(): Flow<Result<Unit>> = flowOf(Result.success(Unit))

    private companion object {
        private const val LENDING_OVERVIEW_FILE = "account/lending_overview.json"
        private const val LENDING_DISCLAIMER_FILE = "account/lending_disclaimer.json"
    }
}
