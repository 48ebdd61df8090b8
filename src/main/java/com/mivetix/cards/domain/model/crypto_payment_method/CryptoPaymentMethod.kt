/*
 * Holds one crypto currency's display name and icon link, its quantity, and that quantity quoted
 * in a fiat currency.
 */
package com.mivetix.cards.domain.model.crypto_payment_method

data class CryptoPaymentMethod(
    val currency: String,
    val currencyDisplayName: String,
    val currencyIconLink: String,
    val currencyQuantity: Double,
    val quoteFiatCurrency: String,
    val quoteFiatCurrencyQuantity: Double
)
