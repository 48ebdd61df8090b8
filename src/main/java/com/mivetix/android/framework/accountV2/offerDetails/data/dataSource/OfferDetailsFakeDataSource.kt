/*
 * Serves offer details from one fixed JSON file whatever the offer id.
 */
package com.mivetix.android.framework.accountV2.offerDetails.data.dataSource

import com.mivetix.android.framework.accountV2.offerDetails.data.model.OfferDetailsDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class OfferDetailsFakeDataSource : OfferDetailsDataSource, FakeDataSource {

    /**
     * Only this method has its deprecation warnings suppressed.
     */
    @Suppress("DEPRECATION")
    override fun getOfferDetails(offerId: Long): Flow<OfferDetailsDto> =
        loadJsonObject(OFFER_DETAILS_FILE)

    /**
     * The fake backend accepts every catch; the catch answer has no body.
     */
    override fun catchPromotion(offerId: Long, prizeId: Long, token: String): Flow<Unit> = flowOf(Unit)

    private companion object {
        // The same file answers for every offerId.
        private const val OFFER_DETAILS_FILE = "account/offer_details.json"
    }
}
