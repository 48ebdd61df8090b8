/*
 * Update request whose only field is the crypto payment method's currency.
 */
package com.mivetix.cards.domain.model.crypto_payment_method

data class UpdateCryptoPaymentMethodRequest(
    val currency: String
)
