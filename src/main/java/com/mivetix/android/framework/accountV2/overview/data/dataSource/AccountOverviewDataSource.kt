/*
 * Contract for the overview's raw data: the overview DTO and the promotions list, each wrapped in
 * Result so that a failure arrives as a value.
 */
package com.mivetix.android.framework.accountV2.overview.data.dataSource

import com.mivetix.android.framework.accountV2.offers.data.model.OfferDto
import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDataDto
import kotlinx.coroutines.flow.Flow

interface AccountOverviewDataSource {

    fun getAccountOverview(): Flow<Result<AccountOverviewDataDto>>

    /**
     * The offers decide whether the overview links to them.
     */
    fun getOffers(): Flow<Result<List<OfferDto>>>
}
