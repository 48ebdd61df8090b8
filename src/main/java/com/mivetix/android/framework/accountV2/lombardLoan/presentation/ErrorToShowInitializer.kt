package com.mivetix.android.framework.accountV2.lombardLoan.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Initial state of the error shown by the in-app disclaimer: no error
internal object ErrorToShowInitializer : () -> MutableState<Exception?> {
    /**
     * Each invoke returns a fresh state, so callers never share one error holder.
     */
    override fun invoke(): MutableState<Exception?> = mutableStateOf(null)
}
