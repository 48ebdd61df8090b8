/*
 * Passes an order type change to the view model as a two-argument function object. The selection
 * field and the chosen option go through unchanged, and the object keeps no state beyond the view
 * model reference.
 */
package com.mivetix.android.framework.trading.mask.presentation

import com.mivetix.android.framework.trading.mask.presentation.model.OptionItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem

private class OrderTypeChangeHandler(
  private val viewModel: TradingMaskViewModel
) : Function2<TradingMaskFieldItem.Field.Selection, OptionItem, Unit> {
    override fun invoke(selection: TradingMaskFieldItem.Field.Selection, option: OptionItem) {
        viewModel.onOrderTypeChange(selection, option)
    }
}
