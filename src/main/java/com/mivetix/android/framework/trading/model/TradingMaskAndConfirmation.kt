/*
 * Groups an optional disclaimer, trading mask and trade confirmation, and any of the three may be
 * null.
 */
package com.mivetix.android.framework.trading.model

import com.mivetix.android.framework.model.Disclaimer
import com.mivetix.android.framework.trading.model.confirmation.TradeConfirmation
import com.mivetix.android.framework.trading.model.mask.TradingMask

data class TradingMaskAndConfirmation(
    val disclaimer: Disclaimer?,
    val tradingMask: TradingMask?,
    val confirm: TradeConfirmation?
)
