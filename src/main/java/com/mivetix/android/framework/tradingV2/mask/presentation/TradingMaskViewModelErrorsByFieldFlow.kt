/*
 * A cold flow that regroups every validation error list from upstream into a field-to-error map.
 * Each collection routes through TradingMaskViewModelErrorsByFieldCollector, so upstream runs once
 * per downstream collector and nothing is buffered.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskValidationErrorItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TradingMaskViewModelErrorsByFieldFlow(
    private val upstream: Flow<List<TradingMaskValidationErrorItem>>,
) : Flow<Map<TradingMaskValidationErrorItem.ErrorField, TradingMaskValidationErrorItem>> {

    override suspend fun collect(collector: FlowCollector<Map<TradingMaskValidationErrorItem.ErrorField, TradingMaskValidationErrorItem>>) {
        upstream.collect(TradingMaskViewModelErrorsByFieldCollector(collector))
    }
}
