/*
 * Reacts to each trading response by correcting the view model's transaction type or by storing
 * the disclaimer acceptance parameters.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingResponseEntity

internal class HandleTradingResponse(
    private val transactionType: TransactionTypeItem,
    private val viewModel: TradingMaskViewModel,
) : suspend (TradingResponseEntity) -> Unit {
    override suspend fun invoke(tradingResponse: TradingResponseEntity) {
        // The branches are exclusive: when a trading mask is present, the disclaimer is ignored. A
        // buy is switched to a sell when the mask only allows selling, and a sell to a buy when it
        // only allows buying. Otherwise the type is left as it is.
        when {
            tradingResponse.tradingMask != null -> {
                when {
                    transactionType == TransactionTypeItem.BUY && tradingResponse.tradingMask.canOnlySell ->
                        viewModel._transactionType.value = TransactionTypeItem.SELL
                    transactionType == TransactionTypeItem.SELL && tradingResponse.tradingMask.canOnlyBuy ->
                        viewModel._transactionType.value = TransactionTypeItem.BUY
                }
            }
            tradingResponse.disclaimer != null -> {
                viewModel.acceptDisclaimerParameters =
                    tradingResponse.disclaimer.acceptDisclaimerParams
            }
        }
    }
}
