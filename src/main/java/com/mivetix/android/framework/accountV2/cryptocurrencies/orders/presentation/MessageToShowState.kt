/*
 * Each call builds a separate Compose state for a message, starting as an empty string rather than
 * null.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MessageToShowState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> {
        return mutableStateOf("")
    }
}
