package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model

/**
 * A market in which a crypto currency can be traded, e.g. BTC against CHF.
 */
data class CryptocurrenciesQuoteEntity(
    val icon: String?,
    val isTradable: Boolean,
    val last: String,
    val stockKey: String,
    val symbol: String,
)
