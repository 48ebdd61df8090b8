/*
 * Each call returns a new mutable Boolean state whose starting value is true.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DisclaimerVisibleStateInitializer : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
