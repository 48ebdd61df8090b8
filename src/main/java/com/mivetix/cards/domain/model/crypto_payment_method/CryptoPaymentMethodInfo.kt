/*
 * Pairs a status string with the short form of a crypto payment method.
 */
package com.mivetix.cards.domain.model.crypto_payment_method

data class CryptoPaymentMethodInfo(
    val status: String,
    val cryptoPaymentMethod: CryptoPaymentMethodShort
)
