/*
 * Supplies a new mutable visibility flag for the disclaimer that starts as true, so it is shown at
 * first.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object IsDisclaimerVisibleInitializer : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
