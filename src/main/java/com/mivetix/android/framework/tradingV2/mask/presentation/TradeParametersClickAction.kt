/*
 * Invoking it first calls setTradeParameters on the view model, then the given button callback, in
 * that order.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

class TradeParametersClickAction(
    private val tradingMaskViewModel: TradingMaskViewModel,
    private val onActionButtonClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        tradingMaskViewModel.setTradeParameters()
        onActionButtonClick.invoke()
    }
}
