/*
 * Sets a card's monthly limit through the repository's updateMonthlyLimitForOldCard, forwarding
 * the card id and operation request and returning the Result unchanged.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.model.operation_request.OperationRequest
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class UpdateMonthlyLimitForOldCardUseCase(
    private val cardRepository: CardRepositoryInterface,
) {
    suspend fun execute(
        cardId: Long,
        request: OperationRequest,
    ): Result<Unit> {
        return cardRepository.updateMonthlyLimitForOldCard(cardId, request)
    }
}
