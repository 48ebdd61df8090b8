/*
 * Invoking it returns a new MutableState starting at true; every call yields an independent
 * instance.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the trade button state
 */
internal object QuoteDetailTradeButtonState {
    operator fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
