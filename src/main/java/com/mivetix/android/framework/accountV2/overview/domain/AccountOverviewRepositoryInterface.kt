/*
 * Domain contract for the overview and the number of offers it links to. Only the overview is
 * wrapped in Result.
 */
package com.mivetix.android.framework.accountV2.overview.domain

import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewEntity
import kotlinx.coroutines.flow.Flow

interface AccountOverviewRepositoryInterface {

    fun getAccountOverview(): Flow<Result<AccountOverviewEntity>>

    fun getOffersCount(): Flow<Int>
}
