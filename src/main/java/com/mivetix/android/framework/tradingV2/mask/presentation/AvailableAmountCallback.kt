/*
 * Accepts a message string as a callback and discards it, doing nothing.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

object AvailableAmountCallback : (String) -> Unit {

    override fun invoke(message: String) {
        // intentionally does nothing
    }
}
