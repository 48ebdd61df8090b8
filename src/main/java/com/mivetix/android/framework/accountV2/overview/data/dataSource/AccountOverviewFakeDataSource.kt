/*
 * Serves the overview and the offers from two JSON files in place of the remote source, keeping
 * the same Result-wrapped shapes.
 */
package com.mivetix.android.framework.accountV2.overview.data.dataSource

import com.mivetix.android.framework.accountV2.offers.data.model.OfferDto
import com.mivetix.android.framework.accountV2.offers.data.model.OffersDto
import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDataDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

class AccountOverviewFakeDataSource : AccountOverviewDataSource, FakeDataSource {

    /**
     * The DTO type to parse is inferred from the declared return type.
     */
    override fun getAccountOverview(): Flow<Result<AccountOverviewDataDto>> =
        loadJsonObjectResult(ACCOUNT_OVERVIEW_FILE)

    /**
     * Reads the same offers file as OffersFakeDataSource, but through the Result loader, taking
     * out the promotions with mapResult.
     */
    override fun getOffers(): Flow<Result<List<OfferDto>>> =
        loadJsonObjectResult<OffersDto>(OFFERS_FILE).mapResult { it.promotions }

    private companion object {
        private const val ACCOUNT_OVERVIEW_FILE = "account/account_overview.json"
        private const val OFFERS_FILE = "account/offers.json"
    }
}
