/*
 * Carries the inputs for a conversion; amount is nullable, so it may be absent.
 */
package com.mivetix.android.framework.currencyConverter.presentation.model

data class CurrencyConverterExchangeParametersItem(
    val amount: String?,
    val sourceCurrency: String,
    val targetCurrency: String
)
