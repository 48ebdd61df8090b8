/*
 * Changes a card's crypto payment method to the given currency through the card repository.
 */
package com.mivetix.cards.domain.usecase.crypto_payment_method

import com.mivetix.cards.domain.model.crypto_payment_method.UpdateCryptoPaymentMethodRequest
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class UpdateCryptoPaymentMethodUseCase(
    private val cardRepository: CardRepositoryInterface
) {

    suspend fun execute(cardId: String, currencyCode: String): Result<Unit> {
        // The request carries only the currency; the card ID is passed separately alongside it.
        val request = UpdateCryptoPaymentMethodRequest(currency = currencyCode)
        return cardRepository.updateCryptoPaymentMethod(cardId, request)
    }
}
