package com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model

/**
 * The currencies on offer together with the exchange entered so far.
 */
data class CurrencyExchangeFormItem(
    val supportedCurrencies: SupportedCurrenciesItem,
    val currencyExchangeParameters: CurrencyExchangeParametersItem,
)
