/*
 * Turns one calculation input into a stream of calculation result states for the trading mask. It
 * reads the view model's cache, transaction type and trading parameters, and builds calculation
 * parameters from them. It then marks the fields as loading and requests a result from the use
 * cases. CalculationResultMapper maps each successful value, and CalculationResultHandler handles
 * each one. Without a cache, nothing is emitted.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.CalculationInputItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingParametersItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class TradingMaskViewModelCalculationTransform(
    private val model: TradingMaskViewModel,
) {

    suspend fun invoke(collector: FlowCollector<UiState<CalculationResultItem?>>, value: CalculationInputItem) {
        val locallyEmittedFlow = {
            val tradingMaskCache = model.tradingMaskCache
            if (tradingMaskCache == null) {
                // No cache means there are no currencies or original quantity to calculate with,
                // so the collector gets no items and the loading flags stay as they were.
                emptyFlow()
            } else {
                // Both casts require the view model's transaction type and trading parameters to
                // hold these concrete items; any other value, null included, makes them throw.
                val transactionTypeItem = model._transactionType.value as TransactionTypeItem
                val calculationParametersEntity = (model._tradingParameters.value as TradingParametersItem)
                    .toCalculationParameters(
                        calculationInputItem = value,
                        transactionType = transactionTypeItem,
                        instrumentCcy = tradingMaskCache.baseCurrency,
                        orderCcy = tradingMaskCache.buyingPower.currency,
                    )

                // Validation runs before the loading flags change, and its result feeds
                // areInputsValid together with the field that triggered this input.
                val errorsByField = model.validateFields()
                // Fields show a loading state and the prepare button stays disabled until the result arrives
                model._areFieldsLoading.value = true
                model._isPrepareButtonEnabled.value = false

                model.tradingMaskUseCases.getCalculationResult(
                    calculationParametersEntity = calculationParametersEntity,
                    originalQuantity = tradingMaskCache.quantity?.toQuantityFieldEntity(),
                    areInputsValid = model.areInputsValid(
                        updatedField = value.updatedField,
                        errorsByField = errorsByField,
                    ),
                ).mapResult(
                    CalculationResultMapper(calculationInputItem = value, transactionTypeItem = transactionTypeItem)
                ).onEachResult(
                    CalculationResultHandler(model = model, transactionTypeItem = transactionTypeItem, cache = tradingMaskCache)
                )
            }
        }()
        collector.emitAll(locallyEmittedFlow)
    }
}
