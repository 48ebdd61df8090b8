/*
 * Factory for the options dropdown visibility state, which starts hidden as false.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.runtime.mutableStateOf

internal object ShowOptionsDropdownInitializer : () -> androidx.compose.runtime.MutableState<Boolean> {
    override fun invoke(): androidx.compose.runtime.MutableState<Boolean> = mutableStateOf(false)
}
