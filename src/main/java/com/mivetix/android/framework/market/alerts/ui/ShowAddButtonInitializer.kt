/*
 * Creates a new observable state for showing the add button that starts as true, so the button
 * begins visible.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ShowAddButtonInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
