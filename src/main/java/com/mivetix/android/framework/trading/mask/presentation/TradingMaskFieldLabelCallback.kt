/*
 * Accepts a label string and ignores it, doing no work.
 */
package com.mivetix.android.framework.trading.mask.presentation

internal object TradingMaskFieldLabelCallback {

    operator fun invoke(label: String) {}
}
