/*
 * Forwards each new slider position, as a float, to the view model's slider setter.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

class QuantitySliderChangeHandler(
    private val viewModel: TradingMaskViewModel
) : (Float) -> Unit {
    override fun invoke(newValue: Float) {
        viewModel.setQuantitySlider(newValue)
    }
}
