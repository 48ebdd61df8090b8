package com.mivetix.cards.presentation.model.crypto_payment_method

import com.mivetix.cards.domain.model.crypto_payment_method.CryptoPaymentMethod
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency

/**
 * An asset card payments can be taken from, with its balance and its value in fiat currency.
 */
data class CryptoPaymentMethodItem(
    val currency: String,
    val displayName: String,
    val iconLink: String,
    val quantity: Double,
    val fiatCurrency: String,
    val fiatAmount: Double,
) {
    val fiatAmountWithCurrency: String
        get() = fiatAmount.toBigDecimal().toFormattedAmountWithCurrency(fiatCurrency)
}

fun CryptoPaymentMethod.toUI() = CryptoPaymentMethodItem(
    currency = currency,
    displayName = currencyDisplayName,
    iconLink = currencyIconLink,
    quantity = currencyQuantity,
    fiatCurrency = quoteFiatCurrency,
    fiatAmount = quoteFiatCurrencyQuantity,
)
