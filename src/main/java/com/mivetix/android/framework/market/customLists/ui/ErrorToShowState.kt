/*
 * Creates a new Compose state for an exception to show. It starts as null, and each call returns a
 * separate state.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ErrorToShowState : () -> MutableState<Exception?> {
    override fun invoke(): MutableState<Exception?> = mutableStateOf(null)
}
