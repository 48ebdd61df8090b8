/*
 * Creates a new Compose text state for the email field, starting empty.
 */
package com.mivetix.android.framework.contact.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EmailInitializer : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
