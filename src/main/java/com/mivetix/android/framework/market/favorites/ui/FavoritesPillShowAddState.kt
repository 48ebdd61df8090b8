/*
 * Creates a new MutableState set to true on every call, so each caller, such as a remember
 * initializer, gets its own independent flag.
 */
package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FavoritesPillShowAddState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
