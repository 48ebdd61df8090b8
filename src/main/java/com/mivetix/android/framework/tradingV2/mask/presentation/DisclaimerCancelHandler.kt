/*
 * Closes the disclaimer by clearing the shared visibility state first, then runs the supplied
 * cancel-trade callback.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.runtime.MutableState

class DisclaimerCancelHandler(
    private val onCancelTrade: () -> Unit,
    private val isDisclaimerVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        isDisclaimerVisible.value = false
        onCancelTrade()
    }
}
