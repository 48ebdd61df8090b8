/*
 * Runs the repository's top-up check for a card, then fetches the card's top-up info only if that
 * check succeeds.
 */
package com.mivetix.cards.domain.usecase.card.top_up

import com.mivetix.cards.domain.model.top_up.TopUp
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class TopUpUseCase(private val cardRepository: CardRepositoryInterface) {
    suspend fun execute(cardId: Long): Result<TopUp> {
        // A failed check returns its exception at once, so getTopUpInfo is not called.
        this.cardRepository.topUpCheck(cardId).onFailure { exception ->
            return Result.failure(exception)
        }
        return this.cardRepository.getTopUpInfo(cardId)
    }
}
