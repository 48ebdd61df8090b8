/*
 * Sits between the trading mask repository and its callers and post-processes what the repository
 * returns. Quote figures are rescaled and mask defaults are normalized. Calculation requests are
 * filtered first. Missing parameters, invalid parameters or inputs, and a zero amount are answered
 * locally without a repository call. Only real requests reach the repository and are passed
 * through a debouncer. That debouncer is a field, so all calculation flows from one instance share
 * it, and every locally answered branch calls tick on it.
 */
package com.mivetix.android.framework.tradingV2.mask.domain

import com.mivetix.android.framework.common.FlowDebouncer
import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.setMinScale
import com.mivetix.android.framework.extension.isZero
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFullquoteEntity
import com.mivetix.android.framework.trading.root.domain.model.TransactionTypeEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationParametersEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationResultEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.DisclaimerParametersEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.InputFieldEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingResponseEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.math.BigDecimal
import java.math.RoundingMode

public class TradingMaskUseCases internal constructor(
    private val tradingMaskRepository: TradingMaskRepositoryInterface,
) {

    /**
     * One debouncer serves every getCalculationResult call on this instance, so its state carries
     * over between successive requests.
     */
    private val calculationFlowDebouncer = FlowDebouncer<CalculationResultEntity?>(
        durationInMilliseconds = CALCULATION_DEBOUNCE_DURATION_MS,
    )

    public fun getFullquote(stockKey: StockKeyEntity): Flow<Result<TradingMaskFullquoteEntity>> =
        tradingMaskRepository.getFullquote(stockKey)
            .mapResult { fullquote -> fixFullquoteScale(fullquoteEntity = fullquote) }

    public fun getTradingMask(
        disclaimerParameters: DisclaimerParametersEntity,
        side: TransactionTypeEntity,
        stockKey: StockKeyEntity,
    ): Flow<Result<TradingResponseEntity>> =
        tradingMaskRepository.getTradingMask(disclaimerParameters, side, stockKey)
            .mapResult { entity ->
                entity.tradingMask?.normalizeDefaultValues()
                // The value returned by normalizeDefaultValues is not used; the entity itself is
                // emitted, and a null tradingMask passes through untouched.
                entity
            }

    public fun getCalculationResult(
        calculationParameters: CalculationParametersEntity?,
        quantityField: InputFieldEntity?,
        areInputsValid: Boolean,
    ): Flow<Result<CalculationResultEntity?>> {
        // Null parameters, parameters that fail isValid, or areInputsValid set to false all give a
        // single success(null) emission with no repository call.
        return if (calculationParameters != null && calculationParameters.isValid() && areInputsValid) {
            // A zero input needs no calculation request
            if (calculationParameters.calculationInput.value.isZero()) {
                val tradingMaskResult = CalculationResultEntity(
                    quantity = DEFAULT_ZERO_VALUE,
                    total = DEFAULT_ZERO_VALUE,
                )

                // The shared debouncer is ticked even though this flow is not debounced, the same
                // as in the invalid-input branch.
                calculationFlowDebouncer.tick()

                flowOf(Result.success(tradingMaskResult))
            } else {
                tradingMaskRepository
                    .getCalculationResult(calculationParameters)
                    .mapResult { calculationResult ->
                        val quantity = quantityField?.normalizeValue(calculationResult.quantity)
                        // If quantityField is null or normalizeValue returns null, the
                        // repository's quantity is kept as it is.
                        quantity?.let { calculationResult.copy(quantity = it) } ?: calculationResult
                    }
                    .let { resultFlow -> calculationFlowDebouncer.debounce(resultFlow) }
            }
        } else {
            calculationFlowDebouncer.tick()

            flowOf(Result.success(null))
        }
    }

    public fun getSupportedTransactionTypes(): Flow<List<TransactionTypeEntity>> {
        // Emits one fixed list, with BUY before SELL, and then completes.
        return flowOf(listOf(TransactionTypeEntity.BUY, TransactionTypeEntity.SELL))
    }

    internal fun fixFullquoteScale(fullquoteEntity: TradingMaskFullquoteEntity): TradingMaskFullquoteEntity {
        // lastChangePercent gets exactly 2 digits, the other values only a minimum scale
        val lastChangePercent = fullquoteEntity.lastChangePercent
            ?.setScale(LAST_CHANGE_PERCENT_SCALE, RoundingMode.HALF_EVEN)
        val lastChangeValue = fullquoteEntity.lastChangeValue
            ?.setMinScale(MIN_SCALE)
        val lastValue = fullquoteEntity.lastValue
            ?.setMinScale(MIN_SCALE)

        // Only these three fields change; every other quote field is copied over unchanged.
        return fullquoteEntity.copy(
            lastChangePercent = lastChangePercent,
            lastChangeValue = lastChangeValue,
            lastValue = lastValue,
        )
    }

    private companion object {
        private const val CALCULATION_DEBOUNCE_DURATION_MS = 150L
        /**
         * This is zero at scale 2, that is 0.00, used for both quantity and total in the
         * zero-input result.
         */
        private val DEFAULT_ZERO_VALUE = BigDecimal.ZERO.setScale(MIN_SCALE)
        private const val MIN_SCALE = 2
        private const val LAST_CHANGE_PERCENT_SCALE = 2
    }
}
