package com.mivetix.android.framework.trading.root.data.model

import com.mivetix.android.framework.trading.mask.data.model.TradingMaskDto
import com.mivetix.android.framework.trading.root.domain.model.TradingResponseEntity

data class TradingResponseDto(
    val disclaimer: TradingDisclaimerDto?,
    val tradingMask: TradingMaskDto?
) {
    /**
     * The quote of the mask carries no currency, so the currency of the position is passed in.
     */
    fun toEntity(positionCurrency: String) = TradingResponseEntity(
        disclaimer = disclaimer?.toEntity(),
        tradingMask = tradingMask?.toEntity(positionCurrency)
    )
}
