/*
 * Hides the disclaimer through the shared visibility state, then hands the entered key-value map,
 * unchanged, to the view model.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.runtime.MutableState

class DisclaimerInputsHandler(
    private val viewModel: TradingMaskViewModel,
    private val isDisclaimerVisible: MutableState<Boolean>
) : (Map<String, String>) -> Unit {

    override fun invoke(values: Map<String, String>) {
        isDisclaimerVisible.value = false
        viewModel.setDisclaimerInputs(values)
    }
}
