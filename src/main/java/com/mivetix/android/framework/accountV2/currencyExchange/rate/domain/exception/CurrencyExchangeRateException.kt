package com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.exception

/**
 * The bank refused to price the exchange; its message is shown to the user.
 */
class CurrencyExchangeRateException(message: String?) : Exception(message)
