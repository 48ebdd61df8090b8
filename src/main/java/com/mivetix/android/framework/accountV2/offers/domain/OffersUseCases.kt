/*
 * Passes through the repository's offer Flow, removing location-type offers from every emitted
 * list.
 */
package com.mivetix.android.framework.accountV2.offers.domain

import com.mivetix.android.framework.accountV2.offers.domain.model.OfferEntity
import com.mivetix.android.framework.accountV2.offers.domain.model.OfferGameTypeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OffersUseCases(private val offersRepository: OffersRepositoryInterface) {
  fun getOffers(): Flow<List<OfferEntity>> =
    offersRepository.getOffers().map { list ->
      list.filter {
        // For example, a list holding one flash and one location offer becomes just the flash
        // offer, and an empty list stays empty.
        it.gameType != OfferGameTypeEntity.LOCATION
      }
    }
}
