/*
 * Factory for the message state, which starts as an empty string before any message arrives.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.runtime.mutableStateOf

internal object MessageToShowInitializer : () -> androidx.compose.runtime.MutableState<String> {
    override fun invoke(): androidx.compose.runtime.MutableState<String> = mutableStateOf("")
}
