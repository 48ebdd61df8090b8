/*
 * Creates a new Compose flag for the remove-all confirmation, initially false; each call returns
 * separate state.
 */
package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RemoveAllConfirmationState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
