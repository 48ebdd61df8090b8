/*
 * Invoking it returns a new MutableState starting at false; every call yields an independent
 * instance.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the CustomListPicker state
 */
internal object QuoteDetailCustomListPickerState {
    operator fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
