/*
 * Invoking it clears the given error state by writing null into it, as ClearErrorAction does.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.runtime.MutableState

class ClearErrorAlternateAction(
    private val errorToShowState: MutableState<Exception?>
) : () -> Unit {

    override fun invoke() {
        errorToShowState.value = null
    }
}
