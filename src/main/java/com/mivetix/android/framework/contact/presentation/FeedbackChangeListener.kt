/*
 * Text-change callback that writes each new feedback value straight into the shared state, so its
 * readers recompose.
 */
package com.mivetix.android.framework.contact.presentation

import androidx.compose.runtime.MutableState

internal class FeedbackChangeListener(
    private val feedbackState: MutableState<String>,
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        feedbackState.value = value
    }
}
