/*
 * Fetches the cards available for order and drops any whose tag is CardTag.UNKNOWN, keeping the
 * rest in their order. A repository failure passes through unchanged.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.model.CardDeliveryInfo
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class GetCardsOfferUseCase(
        private val cardRepository: CardRepositoryInterface
) {
    suspend fun execute(): Result<List<CardDeliveryInfo>> {
        return cardRepository.getAllCardsAvailableForOrder().map {
            it.filter { cardOffer ->
                cardOffer.tag != CardTag.UNKNOWN
            }
        }
    }
}
