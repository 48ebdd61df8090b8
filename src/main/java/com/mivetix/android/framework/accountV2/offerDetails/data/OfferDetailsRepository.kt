/*
 * Implements the domain offer repository over a data source. Offer details are mapped from DTO to
 * entity, and a catch is forwarded unchanged.
 */
package com.mivetix.android.framework.accountV2.offerDetails.data

import com.mivetix.android.framework.accountV2.offerDetails.data.dataSource.OfferDetailsDataSource
import com.mivetix.android.framework.accountV2.offerDetails.domain.OfferDetailsRepositoryInterface
import com.mivetix.android.framework.accountV2.offerDetails.domain.model.OfferDetailsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class OfferDetailsRepository(
    private val dataSource: OfferDetailsDataSource
) : OfferDetailsRepositoryInterface {

    override fun getOfferDetails(offerId: Long): Flow<OfferDetailsEntity> =
        dataSource.getOfferDetails(offerId).map { it.toEntity() }

    override fun catchOffer(offerId: Long, prizeId: Long, token: String): Flow<Unit> =
        dataSource.catchPromotion(offerId, prizeId, token)
}
