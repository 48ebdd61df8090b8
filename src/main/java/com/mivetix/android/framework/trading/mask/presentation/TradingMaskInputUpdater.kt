/*
 * Sends an edited input field and its raw value to the view model and returns whatever string the
 * view model's update produces from them.
 */
package com.mivetix.android.framework.trading.mask.presentation

import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem

private class TradingMaskInputUpdater(
    private val viewModel: TradingMaskViewModel
) : Function2<TradingMaskFieldItem.Field.Input, String, String> {
    override fun invoke(input: TradingMaskFieldItem.Field.Input, value: String): String =
        viewModel.updateTradingMaskInput(input, value)
}
