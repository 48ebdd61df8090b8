/*
 * Passes each option the user picks to the view model's alternative market handler, as a
 * one-argument function object.
 */
package com.mivetix.android.framework.trading.mask.presentation

import com.mivetix.android.framework.trading.mask.presentation.model.OptionItem

private class AlternativeMarketChangeHandler(
  private val viewModel: TradingMaskViewModel
) : Function1<OptionItem, Unit> {
    override fun invoke(option: OptionItem) {
        viewModel.onAlternativeMarketChange(option)
    }
}
