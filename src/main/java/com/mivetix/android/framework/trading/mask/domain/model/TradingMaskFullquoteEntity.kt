/*
 * Holds one quote shown in the trading mask. Ask, bid, sizes and times are kept as strings, and
 * only the last value and its changes are nullable BigDecimals for numeric use.
 */
package com.mivetix.android.framework.trading.mask.domain.model

import java.math.BigDecimal

public data class TradingMaskFullquoteEntity(
    val ask: String,
    val askSize: String,
    val askTime: String,
    val bid: String,
    val bidSize: String,
    val bidTime: String,
    val canActivateRealtimePrices: Boolean,
    val currency: String,
    val lastChangePercent: BigDecimal?,
    val lastChangeValue: BigDecimal?,
    val lastReadableValue: String,
    val lastTime: String,
    val lastValue: BigDecimal?,
    val message: String?,
    val name: String?,
    val symbol: String,
    val volume: String?
)
