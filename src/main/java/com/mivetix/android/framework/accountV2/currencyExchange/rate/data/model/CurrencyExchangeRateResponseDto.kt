/*
 * Carries only the success flag that bookExchangeRate returns.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.data.model

internal data class CurrencyExchangeRateResponseDto(
    val success: Boolean
)
