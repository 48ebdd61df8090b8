/*
 * Forwards a selected order type item to the view model, so it can be passed as a function-typed
 * callback.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.tradingV2.mask.presentation.model.OrderTypeItem

class OrderTypeHandler(
    private val viewModel: TradingMaskViewModel
) : (OrderTypeItem) -> Unit {
    override fun invoke(otItem: OrderTypeItem) {
        viewModel.setOrderType(otItem)
    }
}
