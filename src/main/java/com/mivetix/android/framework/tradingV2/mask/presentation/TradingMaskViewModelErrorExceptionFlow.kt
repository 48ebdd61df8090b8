/*
 * Presents calculation result states as a cold flow of exceptions. Each collection collects
 * upstream once through TradingMaskViewModelErrorExceptionCollector, which requires every item to
 * be an error state.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.tradingV2.mask.presentation.model.CalculationResultItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TradingMaskViewModelErrorExceptionFlow(
    private val upstream: Flow<UiState<CalculationResultItem?>>,
) : Flow<Exception> {

    override suspend fun collect(collector: FlowCollector<Exception>) {
        upstream.collect(TradingMaskViewModelErrorExceptionCollector(collector))
    }
}
