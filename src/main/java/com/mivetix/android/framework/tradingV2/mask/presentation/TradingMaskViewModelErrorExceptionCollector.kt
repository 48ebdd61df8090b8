/*
 * Lets a collector of exceptions receive calculation result states by forwarding the exception
 * each error state carries.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.tradingV2.mask.presentation.model.CalculationResultItem
import kotlinx.coroutines.flow.FlowCollector

class TradingMaskViewModelErrorExceptionCollector(
    private val collector: FlowCollector<Exception>,
) : FlowCollector<UiState<CalculationResultItem?>> {

    override suspend fun emit(value: UiState<CalculationResultItem?>) {
        val locallyEmittedValue = {
            (value as UiState.Error).exception
        }()
        collector.emit(locallyEmittedValue)
    }
}
