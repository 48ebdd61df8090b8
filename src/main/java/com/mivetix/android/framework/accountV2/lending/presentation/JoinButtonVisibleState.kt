/*
 * Supplies a fresh Compose boolean state that starts true; every invocation creates a separate
 * instance.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object JoinButtonVisibleState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
