/*
 * Creates a new MutableState whose error starts as null, and each call returns a separate state.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ErrorToShowInitializer : () -> MutableState<Exception?> {

    override fun invoke(): MutableState<Exception?> =
        mutableStateOf(null)
}
