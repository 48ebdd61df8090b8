/*
 * Turns each list of validation errors into a map keyed by each error's field.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskValidationErrorItem
import kotlinx.coroutines.flow.FlowCollector

class TradingMaskViewModelErrorsByFieldCollector(
    private val collector: FlowCollector<Map<TradingMaskValidationErrorItem.ErrorField, TradingMaskValidationErrorItem>>,
) : FlowCollector<List<TradingMaskValidationErrorItem>> {

    override suspend fun emit(value: List<TradingMaskValidationErrorItem>) {
        val locallyEmittedValue = {
            value.associateBy { it.errorField }
        }()
        collector.emit(locallyEmittedValue)
    }
}
