/*
 * Each call returns a new mutable error state starting at null, meaning no error.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ErrorToShowStateInitializer : () -> MutableState<Exception?> {

    override fun invoke(): MutableState<Exception?> = mutableStateOf(null)
}
