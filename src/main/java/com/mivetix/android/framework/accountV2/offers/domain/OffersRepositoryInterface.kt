/*
 * Domain contract supplying offers as a Flow of entity lists to OffersUseCases.
 */
package com.mivetix.android.framework.accountV2.offers.domain

import com.mivetix.android.framework.accountV2.offers.domain.model.OfferEntity
import kotlinx.coroutines.flow.Flow

interface OffersRepositoryInterface {
  fun getOffers(): Flow<List<OfferEntity>>
}
