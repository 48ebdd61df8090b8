/*
 * Wraps any upstream flow and hands each collection to
 * TradingMaskViewModelFilterIsInstanceCollector, which decides what reaches a
 * TradingMaskViewModelUiState.Data collector.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TradingMaskViewModelFilterIsInstanceFlow<T>(
    private val upstream: Flow<T>,
) : Flow<TradingMaskViewModelUiState.Data> {

    override suspend fun collect(collector: FlowCollector<TradingMaskViewModelUiState.Data>) {
        upstream.collect(TradingMaskViewModelFilterIsInstanceCollector(collector))
    }
}
