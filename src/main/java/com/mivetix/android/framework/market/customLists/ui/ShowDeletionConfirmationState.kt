/*
 * Creates a new Compose Boolean state for the deletion confirmation. It starts as false, so
 * nothing is shown until the flag is set.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ShowDeletionConfirmationState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
