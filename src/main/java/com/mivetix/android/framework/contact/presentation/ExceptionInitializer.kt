/*
 * Creates a new Compose state for the last submission exception, where null means no error so far.
 */
package com.mivetix.android.framework.contact.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ExceptionInitializer : () -> MutableState<Exception?> {
    override fun invoke(): MutableState<Exception?> = mutableStateOf(null)
}
