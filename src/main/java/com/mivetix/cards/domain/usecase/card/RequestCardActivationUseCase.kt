/*
 * Activates a card by passing its id and the activation request to the card repository's
 * activateCard, returning that Result without extra checks or changes.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.model.card_activation.CardActivationRequest
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class RequestCardActivationUseCase(
    private val cardRepository: CardRepositoryInterface,
) {
    suspend fun execute(
        cardId: Long,
        request: CardActivationRequest,
    ): Result<Unit> {
        return cardRepository.activateCard(cardId, request)
    }
}
