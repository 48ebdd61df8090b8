package com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model

/**
 * Whether the amount is the one bought or the one sold.
 */
enum class CurrencyExchangeSideEntity {
    BUY,
    SELL,
}
