/*
 * Supplies the account overviews from which buying power is derived, with no Result wrapper.
 */
package com.mivetix.android.framework.accountV2.buyingPower.data.dataSource

import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDto
import kotlinx.coroutines.flow.Flow

interface BuyingPowerDataSource {

    fun getAccountOverview(): Flow<AccountOverviewDto>
}
