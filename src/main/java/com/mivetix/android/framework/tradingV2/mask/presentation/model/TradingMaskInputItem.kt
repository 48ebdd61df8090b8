package com.mivetix.android.framework.tradingV2.mask.presentation.model

/**
 * Lists the input controls a trading mask offers, including a slider.
 */
enum class TradingMaskInputItem {
    LIMIT_INPUT,
    QUANTITY_INPUT,
    SLIDER_INPUT,
    TOTAL_INPUT
}
