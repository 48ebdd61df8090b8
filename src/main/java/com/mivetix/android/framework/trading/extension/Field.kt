/*
 * Supplies the names used as SharedPreferences keys for the trading boolean settings.
 */
package com.mivetix.android.framework.trading.extension

internal enum class Field {
    USE_DEFAULT_VALUES, USE_FAST_TRADE
}
