/*
 * Joins the card wait list for the given tag through the card repository and returns its Result
 * untouched.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class JoinCardWaitListUseCase(
    private val cardRepository: CardRepositoryInterface,
) {
    suspend fun execute(tag: CardTag): Result<Unit> {
        return cardRepository.joinCardWaitList(tag)
    }
}
