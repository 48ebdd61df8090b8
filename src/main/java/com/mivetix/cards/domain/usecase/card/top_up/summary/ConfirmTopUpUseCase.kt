/*
 * Confirms a card's top-up by passing the operation request to the repository, returning its
 * Result unchanged; success carries no value.
 */
package com.mivetix.cards.domain.usecase.card.top_up.summary

import com.mivetix.cards.domain.model.operation_request.OperationRequest
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class ConfirmTopUpUseCase(private val cardRepository: CardRepositoryInterface) {
    suspend fun execute(cardId: Long, request: OperationRequest): Result<Unit> {
        return this.cardRepository.confirmTopUp(cardId, request)
    }
}
