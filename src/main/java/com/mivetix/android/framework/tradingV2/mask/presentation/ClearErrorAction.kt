/*
 * Invoking it sets the shared error state to null, clearing whatever exception it held.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.runtime.MutableState

class ClearErrorAction(
    private val errorToShowState: MutableState<Exception?>
) : () -> Unit {

    override fun invoke() {
        errorToShowState.value = null
    }
}
