/*
 * Factory that returns a new Compose state holding no exception, with a separate state on each
 * call.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CardsExceptionState : () -> MutableState<Exception?> {
    override fun invoke(): MutableState<Exception?> {
        return mutableStateOf(null)
    }
}
