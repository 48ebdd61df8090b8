/*
 * Forwards the chosen transaction type item, a model from the trading root package, to the view
 * model as a callback.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem

class TransactionTypeHandler(
    private val viewModel: TradingMaskViewModel
) : (TransactionTypeItem) -> Unit {
    override fun invoke(ttItem: TransactionTypeItem) {
        viewModel.setTransactionType(ttItem)
    }
}
