/*
 * Forwards each new quantity text, unchanged, to the view model's quantity setter.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

class QuantityChangeHandler(
    private val viewModel: TradingMaskViewModel
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.setQuantity(newValue)
    }
}
