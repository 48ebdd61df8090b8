/*
 * Lists the crypto payment methods available for one card through the card repository.
 */
package com.mivetix.cards.domain.usecase.crypto_payment_method

import com.mivetix.cards.domain.model.crypto_payment_method.CryptoPaymentMethod
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class GetCryptoPaymentMethodsUseCase(
    private val cardRepository: CardRepositoryInterface
) {
    /**
     * The card ID is passed through as given, and the Result is returned unchanged.
     */
    suspend fun execute(cardId: String): Result<List<CryptoPaymentMethod>> =
        cardRepository.getCryptoPaymentMethods(cardId)
}
