/*
 * Each call builds a separate Compose state for an exception to show, starting at null.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ErrorToShowState : () -> MutableState<Exception?> {
    override fun invoke(): MutableState<Exception?> {
        return mutableStateOf(null)
    }
}
