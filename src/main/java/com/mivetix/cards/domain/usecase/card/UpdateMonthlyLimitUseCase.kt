/*
 * Wraps a card's new monthly limit string in a MonthlyLimitRequest and passes it to the card
 * repository, returning the repository's Result unchanged.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.model.monthly_limit.MonthlyLimitRequest
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class UpdateMonthlyLimitUseCase(private val cardRepository: CardRepositoryInterface) {
    suspend fun execute(
        cardId: Long,
        limit: String
    ): Result<Unit> {
        val request = MonthlyLimitRequest(
            limit = limit
        )
        return cardRepository.updateMonthlyLimit(cardId, request)
    }
}
