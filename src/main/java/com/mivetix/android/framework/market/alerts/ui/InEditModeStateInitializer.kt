/*
 * Creates a new observable edit-mode state that starts as false, so editing begins switched off.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object InEditModeStateInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
