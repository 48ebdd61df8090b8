/*
 * Fake buying power source that reads the account overview JSON file also used by the assets fake
 * source.
 */
package com.mivetix.android.framework.accountV2.buyingPower.data.dataSource

import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDataDto
import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.exception.ServiceUnavailableException
import com.mivetix.android.framework.common.extensions.loadJsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BuyingPowerFakeDataSource : BuyingPowerDataSource, FakeDataSource {

    /**
     * A missing overview in the file is thrown as ServiceUnavailableException inside map, so the
     * flow fails instead of emitting null.
     */
    @Suppress("DEPRECATION")
    override fun getAccountOverview(): Flow<AccountOverviewDto> =
        loadJsonObject<AccountOverviewDataDto>(ACCOUNT_OVERVIEW_FILE)
            .map { it.accountOverview ?: throw ServiceUnavailableException() }

    private companion object {
        private const val ACCOUNT_OVERVIEW_FILE = "account/account_overview.json"
    }
}
