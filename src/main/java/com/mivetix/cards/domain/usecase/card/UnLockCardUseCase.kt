/*
 * Unlocks one card by id through the card repository and returns the repository's Result without
 * change.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.repository.CardRepositoryInterface

class UnLockCardUseCase(
    private val cardRepository: CardRepositoryInterface,
) {
    suspend fun execute(cardId: Long): Result<Unit> {
        return cardRepository.unlockCard(cardId)
    }
}
