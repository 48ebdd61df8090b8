/*
 * Domain contract for offer data, internal to the module. OfferDetailsUseCases computes the catch
 * token before calling catchOffer.
 */
package com.mivetix.android.framework.accountV2.offerDetails.domain

import com.mivetix.android.framework.accountV2.offerDetails.domain.model.OfferDetailsEntity
import kotlinx.coroutines.flow.Flow

internal interface OfferDetailsRepositoryInterface {

    fun getOfferDetails(offerId: Long): Flow<OfferDetailsEntity>

    fun catchOffer(offerId: Long, prizeId: Long, token: String): Flow<Unit>
}
