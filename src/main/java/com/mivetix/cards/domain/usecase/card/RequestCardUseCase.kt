/*
 * Places a card order by forwarding the request to the card repository; the order response or the
 * failure comes back in the repository's Result unchanged.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.model.card_request.CardOrderResponse
import com.mivetix.cards.domain.model.card_request.CardRequest
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class RequestCardUseCase(
    private val cardRepository: CardRepositoryInterface,
) {
    suspend fun execute(cardRequest: CardRequest): Result<CardOrderResponse> {
        return cardRepository.requestCard(cardRequest)
    }
}
