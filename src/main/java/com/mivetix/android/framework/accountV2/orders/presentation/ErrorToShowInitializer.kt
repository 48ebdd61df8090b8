/*
 * Factory for the error state, which starts at null so no error shows until one is assigned.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.runtime.mutableStateOf

internal object ErrorToShowInitializer : () -> androidx.compose.runtime.MutableState<Exception?> {
    override fun invoke(): androidx.compose.runtime.MutableState<Exception?> = mutableStateOf<Exception?>(null)
}
