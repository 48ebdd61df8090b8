/*
 * Pairs default source and target currency strings with the supported list, which is not checked
 * to contain them.
 */
package com.mivetix.android.framework.currencyConverter.domain.model

data class SupportCurrenciesEntity(
    val defaultSourceCurrency: String,
    val defaultTargetCurrency: String,
    val supportedCurrencies: List<String>,
)
