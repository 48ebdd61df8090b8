/*
 * Passes each total input string straight to the view model's setter.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

class TotalInputHandler(
    private val viewModel: TradingMaskViewModel
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.setTotal(newValue)
    }
}
