/*
 * Lending data-source contract: every call reports its outcome in Result, and opt-in and
 * disclaimer acceptance carry no data, only success or failure.
 */
package com.mivetix.android.framework.accountV2.lending.data.dataSource

import com.mivetix.android.framework.accountV2.lending.data.model.LendingDisclaimerDto
import com.mivetix.android.framework.accountV2.lending.data.model.LendingOverviewDataDto
import kotlinx.coroutines.flow.Flow

internal interface LendingDataSource {

    fun getLendingData(): Flow<Result<LendingOverviewDataDto>>

    fun getDisclaimer(): Flow<Result<LendingDisclaimerDto>>

    fun attemptOptIn(): Flow<Result<Unit>>

    fun acceptDisclaimer(): Flow<Result<Unit>>
}
