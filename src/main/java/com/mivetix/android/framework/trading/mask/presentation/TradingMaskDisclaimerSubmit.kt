package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.runtime.MutableState

/**
 * Submit handler for the disclaimer. It forwards the entered key-value inputs to the view model.
 */
private class TradingMaskDisclaimerSubmit(
  private val viewModel: TradingMaskViewModel,
  private val isDisclaimerVisible: MutableState<Boolean>
) : Function1<Map<String, String>, Unit> {
    override fun invoke(inputs: Map<String, String>) {
        // Hide the disclaimer before handing its inputs to the view model
        isDisclaimerVisible.value = false
        viewModel.setDisclaimerInputs(inputs)
    }
}
