/*
 * Passes each quantity input string straight to the view model's quantity setter.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

class QuantityInputHandler(
    private val viewModel: TradingMaskViewModel
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.setQuantity(newValue)
    }
}
