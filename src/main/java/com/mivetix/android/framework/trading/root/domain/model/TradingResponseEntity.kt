package com.mivetix.android.framework.trading.root.domain.model

import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskEntity

/**
 * Answer of a trading mask request: either a disclaimer to accept first or the mask itself.
 */
data class TradingResponseEntity(
    val disclaimer: TradingDisclaimerEntity?,
    val tradingMask: TradingMaskEntity?
)
