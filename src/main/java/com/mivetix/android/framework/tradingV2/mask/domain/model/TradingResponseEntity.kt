/*
 * Pairs an optional disclaimer with an optional trading mask, and either one may be null.
 */
package com.mivetix.android.framework.tradingV2.mask.domain.model

import com.mivetix.android.framework.trading.root.domain.model.TradingDisclaimerEntity

data class TradingResponseEntity(
    val disclaimer: TradingDisclaimerEntity?,
    val tradingMask: TradingMaskEntity?
)
