/*
 * Forwards each trigger input string, unchanged, to the view model's trigger setter.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

class TriggerInputHandler(
    private val viewModel: TradingMaskViewModel
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.setTrigger(newValue)
    }
}
