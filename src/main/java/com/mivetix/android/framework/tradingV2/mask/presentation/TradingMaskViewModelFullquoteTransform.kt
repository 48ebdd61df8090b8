/*
 * Produces the full-quote result stream for the view model's stock key, with
 * TradingMaskFullquoteMapper mapping each success value.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class TradingMaskViewModelFullquoteTransform(
    private val model: TradingMaskViewModel,
) {

    suspend fun invoke(collector: FlowCollector<Result<TradingMaskFullquoteItem>>, value: Unit) {
        val locallyEmittedFlow = {
            val stockKey = model.stockKey
            if (stockKey == null) {
                // Without a stock key, the stream is a single failure holding
                // IllegalStateException, so collectors still get one result rather than none.
                flowOf(Result.failure(IllegalStateException("Stock key is invalid")))
            } else {
                model.tradingMaskUseCases.getFullquote(stockKey).mapResult(TradingMaskFullquoteMapper())
            }
        }()
        collector.emitAll(locallyEmittedFlow)
    }
}
