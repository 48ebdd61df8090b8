/*
 * Serves offers from the JSON file at OFFERS_FILE in place of the network, taking the promotions
 * list out of the file's OffersDto.
 */
package com.mivetix.android.framework.accountV2.offers.data.dataSource

import com.mivetix.android.framework.accountV2.offers.data.model.OfferDto
import com.mivetix.android.framework.accountV2.offers.data.model.OffersDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OffersFakeDataSource : OffersDataSource, FakeDataSource {

    /**
     * The suppression covers loadJsonObject, which yields plain values with no Result, as this
     * interface requires.
     */
    @Suppress("DEPRECATION")
    override fun getOffers(): Flow<List<OfferDto>> =
        loadJsonObject<OffersDto>(OFFERS_FILE).map { it.promotions }

    private companion object {
        private const val OFFERS_FILE = "account/offers.json"
    }
}
