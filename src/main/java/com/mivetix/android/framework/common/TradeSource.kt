package com.mivetix.android.framework.common

/**
 * The screen a trade was started from; [value] goes to the trading mask request as its source.
 */
enum class TradeSource(val value: String) {
    ASSETS("ASSETS"),
    CRYPTOCURRENCIES_BALANCE("CRYPTOCURRENCIES_BALANCE"),
    NEWS("NEWS"),
    ORDERS("ORDERS"),
    QUOTES_LIST("QUOTES_LIST"),
}
