/*
 * Carries one currency conversion as strings: the rate, both amounts and currencies, and a list of
 * supported currency codes.
 */
package com.mivetix.android.framework.currencyConverter.presentation.model

data class CurrencyConverterExchangeInfoItem(
    val rate: String,
    val sourceAmount: String,
    val sourceCurrency: String,
    val supportedCurrencies: List<String>,
    val targetAmount: String,
    val targetCurrency: String,
)
