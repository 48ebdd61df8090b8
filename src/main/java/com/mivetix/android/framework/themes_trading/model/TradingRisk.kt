package com.mivetix.android.framework.themes_trading.model

/**
 * The risk levels of a trading theme; a theme's risk is the ordinal (ALL stands for no filter).
 */
enum class TradingRisk {
    ALL,
    LOW,
    MID,
    HIGH,
}
