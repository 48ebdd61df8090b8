/*
 * Runs one trading mask fetch for a fixed transaction type and fixed disclaimer parameters, and
 * forwards its results to the collector. Each result is also passed through HandleTradingResponse
 * via onEachResult, so the view model can react to the response as it is emitted.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingResponseEntity
import com.mivetix.android.framework.tradingV2.mask.presentation.model.DisclaimerParametersItem

import kotlin.Result

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class TradingMaskFetchFlow constructor(
    private val viewModel: TradingMaskViewModel,
    private val disclaimerParameters: DisclaimerParametersItem,
    private val transactionType: TransactionTypeItem,
) : suspend (FlowCollector<Result<TradingResponseEntity>>, Unit) -> Unit {
    /**
     * The refresh signal only triggers a new fetch; it carries no value.
     */
    override suspend fun invoke(
        collector: FlowCollector<Result<TradingResponseEntity>>,
        refresh: Unit
    ) {
        // Without a stock key no request is made. Instead, the collector receives a single failure
        // carrying IllegalStateException, so downstream sees an error result rather than an empty
        // flow.
        collector.emitAll(
            viewModel.stockKey?.let { key ->
                viewModel.tradingMaskUseCases.getTradingMask(
                    disclaimerParameters.toEntity(),
                    transactionType.toEntity(),
                    key
                ).onEachResult(
                    HandleTradingResponse(
                        transactionType,
                        viewModel
                    )
                )
            } ?: flowOf(Result.failure(IllegalStateException("Stock key is invalid")))
        )
    }
}
