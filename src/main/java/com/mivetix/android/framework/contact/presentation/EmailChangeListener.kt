/*
 * Text-change callback that writes each new email value straight into the shared state, so its
 * readers recompose.
 */
package com.mivetix.android.framework.contact.presentation

import androidx.compose.runtime.MutableState

internal class EmailChangeListener(
    private val emailState: MutableState<String>,
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        emailState.value = value
    }
}
