/*
 * Sends a card's top-up operation request to the repository for validation and returns the
 * repository's Result as is; success carries no value.
 */
package com.mivetix.cards.domain.usecase.card.top_up

import com.mivetix.cards.domain.model.operation_request.OperationRequest
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class ValidateTopUpUseCase(private val cardRepository: CardRepositoryInterface) {
    suspend fun execute(
        cardId: Long,
        request: OperationRequest
    ): Result<Unit> {
        return cardRepository.validateTopUp(cardId, request)
    }
}
