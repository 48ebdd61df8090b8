package com.mivetix.android.framework.disclaimer.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Initial value of the flag that controls whether validation errors are shown
internal object DisclaimerShowErrorsInitializer : () -> MutableState<Boolean> {
    /**
     * Each call returns a new state starting at false, so errors stay hidden until set.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
