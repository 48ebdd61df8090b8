/*
 * Writes a float input, null included, into the pending overlay value through the shared setter.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState

internal class IndicatorOverlayNewValueSetter(private val newValue: MutableState<Float?>) : (Float?) -> Unit {
    override fun invoke(value: Float?) {
        setIndicatorOverlayNewValue(newValue, value)
    }
}
