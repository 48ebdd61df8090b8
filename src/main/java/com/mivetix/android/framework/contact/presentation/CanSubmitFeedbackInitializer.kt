/*
 * Creates a new Compose state flag for feedback submission, starting true so submitting is
 * initially allowed.
 */
package com.mivetix.android.framework.contact.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CanSubmitFeedbackInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
