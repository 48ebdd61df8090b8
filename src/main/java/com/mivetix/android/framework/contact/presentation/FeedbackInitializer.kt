/*
 * Creates a new Compose text state for the feedback message, starting as an empty string.
 */
package com.mivetix.android.framework.contact.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FeedbackInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
