/*
 * Merges a calculation result into the view model's trading parameters and then ends the
 * calculation cycle. Quantity, percent and total are each taken from the result, except for the
 * input the user was editing, which keeps its current value so the typed text is not overwritten.
 * The percent is recomputed against buying power for a buy, or against the held quantity for a
 * sell. After the merge it validates the fields, clears the loading flag and drops the pending
 * calculation input, in that order. It does these steps even when the result is null.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.common.extensions.toBigDecimalOrNull
import com.mivetix.android.framework.extension.isZero
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.CalculationResultItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskInputItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingParametersItem

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.flow.update

internal class ApplyCalculationResult(
    private val viewModel: TradingMaskViewModel,
    private val transactionType: TransactionTypeItem,
    private val tradingMask: TradingMaskItem,
) : suspend (CalculationResultItem?) -> Unit {
    override suspend fun invoke(result: CalculationResultItem?) {
        // A null result changes no parameters but still falls through to the cleanup steps below.
        result?.also { calculationResult ->
            viewModel._tradingParameters.update { tradingParameters ->
                tradingParameters.copy(
                    quantity =
                        if (calculationResult.field == TradingMaskInputItem.QUANTITY_INPUT) {
                            tradingParameters.quantity
                        } else calculationResult.formattedQuantity,
                    // Share of the buying power (buy) or of the held quantity (sell), in percent
                    quantityPercent = when {
                        calculationResult.field == TradingMaskInputItem.SLIDER_INPUT -> tradingParameters.quantityPercent
                        else -> when (transactionType) {
                            // Example: a total of 250 with a buying power of 1000 gives 250 × 100
                            // / 1000 = 25f. The divide call keeps the scale of the product, so
                            // HALF_EVEN rounding happens at that scale. Missing or zero buying
                            // power gives 0f instead of dividing by zero.
                            TransactionTypeItem.BUY -> tradingMask.buyingPower.value
                                ?.takeUnless(BigDecimal::isZero)
                                ?.let { buyingPower ->
                                    calculationResult.total
                                        .times(TradingMaskViewModel.ONE_HUNDRED)
                                        .divide(buyingPower, RoundingMode.HALF_EVEN)
                                        .toFloat()
                                } ?: 0f
                            TransactionTypeItem.SELL -> tradingMask.quantity
                                ?.defaultValue
                                ?.toBigDecimalOrNull()
                                ?.takeUnless(BigDecimal::isZero)
                                ?.let { maxQuantity ->
                                    calculationResult.quantity.times(TradingMaskViewModel.ONE_HUNDRED)
                                        .divide(maxQuantity, RoundingMode.HALF_EVEN)
                                        .toFloat()
                                } ?: 0f
                            // Throws IllegalStateException out of update, so the parameters stay
                            // unchanged.
                            TransactionTypeItem.CONTINUE -> error("Unsupported transaction type $transactionType")
                        }
                    },
                    total = when {
                        calculationResult.field == TradingMaskInputItem.TOTAL_INPUT -> tradingParameters.total
                        else -> calculationResult.formattedTotal
                    }
                )
            }
        }
        // Runs after the update so that validation sees the merged values.
        viewModel.validateFields()
        viewModel._areFieldsLoading.value = false
        viewModel.calculationInput.value = null
    }
}
