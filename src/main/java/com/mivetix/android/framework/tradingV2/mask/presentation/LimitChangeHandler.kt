/*
 * Forwards each new limit text, unchanged, to the view model's limit setter.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

class LimitChangeHandler(
    private val viewModel: TradingMaskViewModel
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.setLimit(newValue)
    }
}
