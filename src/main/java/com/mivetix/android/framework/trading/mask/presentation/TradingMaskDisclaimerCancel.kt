/*
 * Handles cancelling the disclaimer. It first hides the disclaimer through the shared visibility
 * state, then calls the supplied cancel-trade callback.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.runtime.MutableState

private class TradingMaskDisclaimerCancel(
  private val onCancelTrade: Function0<Unit>,
  private val isDisclaimerVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isDisclaimerVisible.value = false
        onCancelTrade()
    }
}
