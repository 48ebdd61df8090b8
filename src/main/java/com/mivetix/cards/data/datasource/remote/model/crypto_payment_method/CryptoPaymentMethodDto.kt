package com.mivetix.cards.data.datasource.remote.model.crypto_payment_method

import com.mivetix.cards.domain.model.crypto_payment_method.CryptoPaymentMethod

/**
 * One asset card payments can be settled from: balance in the asset and its value in currency.
 */
data class CryptoPaymentMethodDto(
    val code: String,
    val name: String,
    val icon: String,
    val balance: Double,
    val currency: String,
    val availableValue: Double,
)

fun CryptoPaymentMethodDto.toDomain() = CryptoPaymentMethod(
    currency = code,
    currencyDisplayName = name,
    currencyIconLink = icon,
    currencyQuantity = balance,
    quoteFiatCurrency = currency,
    quoteFiatCurrencyQuantity = availableValue,
)
