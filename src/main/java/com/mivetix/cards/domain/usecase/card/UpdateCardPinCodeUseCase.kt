/*
 * Changes a card's PIN by handing the card id, new PIN and API version to the card repository; the
 * PIN is not validated here, and the Result is returned untouched.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class UpdateCardPinCodeUseCase(
    private val cardRepository: CardRepositoryInterface,
) {
    suspend fun execute(
        cardId: Long,
        newPinCode: String,
        apiVersion: ApiVersion,
    ): Result<Unit> {
        return cardRepository.updateCardPinCode(cardId, newPinCode, apiVersion)
    }
}
