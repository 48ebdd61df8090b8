/*
 * Reads and writes two trading flags in SharedPreferences, using the Field names as keys. The
 * setters save with apply, which writes to disk asynchronously.
 */
package com.mivetix.android.framework.trading.extension

import android.content.SharedPreferences

fun SharedPreferences.setUseDefaultValues(useDefaultValues: Boolean) {
    edit().putBoolean(Field.USE_DEFAULT_VALUES.name, useDefaultValues).apply()
}

fun SharedPreferences.setUseFastTrade(useFastTrade: Boolean) {
    edit().putBoolean(Field.USE_FAST_TRADE.name, useFastTrade).apply()
}

/**
 * A null receiver or a missing key reads as false.
 */
fun SharedPreferences?.useDefaultValues(): Boolean =
        this?.getBoolean(Field.USE_DEFAULT_VALUES.name, false) ?: false

fun SharedPreferences?.useFastTrade(): Boolean = this?.getBoolean(Field.USE_FAST_TRADE.name, false) ?: false
