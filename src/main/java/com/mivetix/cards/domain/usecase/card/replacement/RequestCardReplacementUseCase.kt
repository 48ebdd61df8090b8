/*
 * Passes a card replacement request straight to the card repository and returns its Result
 * unchanged, with no checks or mapping.
 */
package com.mivetix.cards.domain.usecase.card.replacement

import com.mivetix.cards.domain.model.card_replacement.CardReplacementRequest
import com.mivetix.cards.domain.model.card_replacement.CardReplacementResult
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class RequestCardReplacementUseCase(private val cardRepository: CardRepositoryInterface) {
    /**
     * The card id is a String here, while the other card use cases take a Long.
     */
    suspend fun execute(cardId: String,request: CardReplacementRequest): Result<CardReplacementResult> {
        return cardRepository.requestCardReplacement(cardId, request)
    }
}
