package com.mivetix.cards.data.datasource.remote.model.crypto_payment_method

import com.mivetix.cards.domain.model.crypto_payment_method.CryptoPaymentMethodShort

/**
 * inflow is the balance state of the asset (NONE, ZERO or LOW).
 */
data class CryptoPaymentMethodShortDto(
    val code: String,
    val name: String,
    val icon: String,
    val inflow: String,
)

fun CryptoPaymentMethodShortDto.toDomain() = CryptoPaymentMethodShort(
    currency = code,
    currencyDisplayName = name,
    currencyIconLink = icon,
    balanceStatus = inflow,
)
