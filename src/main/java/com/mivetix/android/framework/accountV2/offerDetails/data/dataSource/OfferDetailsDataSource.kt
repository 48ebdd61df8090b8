/*
 * Source of raw offer details and of the catch call, each as a Flow.
 */
package com.mivetix.android.framework.accountV2.offerDetails.data.dataSource

import com.mivetix.android.framework.accountV2.offerDetails.data.model.OfferDetailsDto
import kotlinx.coroutines.flow.Flow

interface OfferDetailsDataSource {

    fun getOfferDetails(offerId: Long): Flow<OfferDetailsDto>

    /**
     * The token arrives already computed, and the flow emits Unit.
     */
    fun catchPromotion(offerId: Long, prizeId: Long, token: String): Flow<Unit>
}
