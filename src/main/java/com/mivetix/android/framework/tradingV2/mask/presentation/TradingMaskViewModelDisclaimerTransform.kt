/*
 * For each disclaimer value, follows the view model's transaction type and rebuilds the mask UI
 * state through TradingMaskViewModelTradingMaskTransform with both values.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.tradingV2.mask.presentation.model.DisclaimerParametersItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class TradingMaskViewModelDisclaimerTransform(
    private val model: TradingMaskViewModel,
) {

    suspend fun invoke(collector: FlowCollector<UiState<TradingMaskUiModel>>, value: DisclaimerParametersItem) {
        val locallyEmittedFlow = {
            model._transactionType.transformLatest(
                TradingMaskViewModelTradingMaskTransform(model, value)::invoke
            )
        }()
        collector.emitAll(locallyEmittedFlow)
    }
}
