/*
 * For a given transaction type, turns every refresh signal from the view model into a trading mask
 * fetch and forwards the results.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingResponseEntity
import com.mivetix.android.framework.tradingV2.mask.presentation.model.DisclaimerParametersItem

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal class TradingMaskLatestCollector(
    private val viewModel: TradingMaskViewModel,
    private val disclaimerParameters: DisclaimerParametersItem,
) : suspend (FlowCollector<Result<TradingResponseEntity>>, TransactionTypeItem) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Result<TradingResponseEntity>>,
        value: TransactionTypeItem
    ) {
        // transformLatest cancels any fetch still running when a new refresh arrives, so only the
        // newest request's results reach the collector. emitAll suspends for as long as the
        // refresh flow keeps being collected.
        collector.emitAll(
            viewModel._tradingResponseRefresh.transformLatest(
                TradingMaskFetchFlow(
                    viewModel,
                    disclaimerParameters,
                    value
                )
            )
        )
    }
}
