/*
 * Forwards each new total text, unchanged, to the view model's total setter.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

class TotalChangeHandler(
    private val viewModel: TradingMaskViewModel
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.setTotal(newValue)
    }
}
