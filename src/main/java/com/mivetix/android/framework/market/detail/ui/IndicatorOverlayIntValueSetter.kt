/*
 * Stores an integer input as the pending overlay value, widened to Float to fit the shared state.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState

internal class IndicatorOverlayIntValueSetter(private val newValue: MutableState<Float?>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        setIndicatorOverlayNewValue(newValue, value.toFloat())
    }
}
