package com.mivetix.android.framework.themes_trading.model

/**
 * The investment terms of a trading theme; a theme's term is the ordinal (ALL stands for no
 * filter).
 */
enum class TradingTerm {
    ALL,
    SHORT,
    MID,
    LONG,
}
