/*
 * Carries the supported currencies as a plain list of strings.
 */
package com.mivetix.android.framework.currencyConverter.data.model

data class CurrencyConvertSupportedCurrenciesDto(
    val supportedCurrencies: List<String>
)
