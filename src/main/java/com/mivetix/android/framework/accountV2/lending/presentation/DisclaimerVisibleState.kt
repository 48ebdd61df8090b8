/*
 * Supplies a fresh Compose boolean state that starts false; every invocation creates a separate
 * instance.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DisclaimerVisibleState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
