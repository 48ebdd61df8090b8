/*
 * Creates a new Compose Boolean state for showing the add button. It starts as true, so the button
 * is visible at first.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowAddButtonState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = true)
}
