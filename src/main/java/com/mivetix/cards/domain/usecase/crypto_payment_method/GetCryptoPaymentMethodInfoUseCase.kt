/*
 * Fetches crypto payment method info for one card through the card repository.
 */
package com.mivetix.cards.domain.usecase.crypto_payment_method

import com.mivetix.cards.domain.model.crypto_payment_method.CryptoPaymentMethodInfo
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class GetCryptoPaymentMethodInfoUseCase(
    private val cardRepository: CardRepositoryInterface
) {

    /**
     * The card ID is passed through as given, and the repository's Result is returned unchanged;
     * failures are not caught here.
     */
    suspend fun execute(
        cardId: String
    ): Result<CryptoPaymentMethodInfo> = cardRepository.getCryptoPaymentMethodInfo(cardId)
}
