/*
 * Carries a crypto method's display fields, with its balance status kept as a plain string.
 */
package com.mivetix.cards.domain.model.crypto_payment_method

data class CryptoPaymentMethodShort(
    val currency: String,
    val currencyDisplayName: String,
    val currencyIconLink: String,
    val balanceStatus: String
)
