/*
 * Forwards fullquote and mask requests unchanged to the repository and validates a single mask
 * input on the computation dispatcher. Validation checks its rules in a fixed order: emptiness,
 * data type, number parsing, maximum, minimum, then step increment. It returns the first rule that
 * fails, so a value that is too big is never also reported for a wrong increment.
 */
package com.mivetix.android.framework.trading.mask.domain

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.common.extensions.toFormattedNumber
import com.mivetix.android.framework.extension.isDivisibleBy
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFieldEntity
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFullquoteEntity
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskValidationErrorEntity
import com.mivetix.android.framework.trading.root.domain.model.TradingResponseEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.DisclaimerParametersEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class TradingMaskUseCases(
    private val tradingMaskRepository: TradingMaskRepositoryInterface,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider
) {

    fun getFullquote(stockKey: StockKeyEntity, autoRefresh: Boolean): Flow<Result<TradingMaskFullquoteEntity>> =
        tradingMaskRepository.getFullquote(stockKey, autoRefresh)

    fun getTradingMask(
        stockKeyEntity: StockKeyEntity,
        source: String?,
        orderId: String?,
        disclaimerParametersEntity: DisclaimerParametersEntity
    ): Flow<Result<TradingResponseEntity>> =
        tradingMaskRepository.getTradingMask(stockKeyEntity, source, orderId, disclaimerParametersEntity)

    /**
     * Checks [value] (plain notation, e.g. "1250.5") against the rules of [input]: required, bounds
     * and the increment of the step range it falls in. Null when the value is valid.
     */
    suspend fun validateInput(
        input: TradingMaskFieldEntity.Field.Input,
        value: String
    ): TradingMaskValidationErrorEntity? = withContext(coroutineDispatchersProvider.computation) {
        // A blank or whitespace-only value is decided by canBeEmpty alone, before any type or
        // number checks.
        if (value.isBlank()) {
            return@withContext if (input.canBeEmpty) null else TradingMaskValidationErrorEntity.FieldRequired
        }
        // Text fields have no numeric rules
        if (input.dataType == TradingMaskFieldEntity.Field.Input.DataTypeEntity.STRING) {
            // Any non-blank text passes a STRING field.
            return@withContext null
        }
        // A value that does not parse, such as "12,5" with a comma, is reported as FieldRequired;
        // there is no separate parse error.
        val number = value.toBigDecimalOrNull() ?: return@withContext TradingMaskValidationErrorEntity.FieldRequired

        val max = input.max
        // compareTo is used because BigDecimal equality depends on scale. With an exclusive max of
        // 100, "100.00" gives compareTo 0 and is rejected, while equals would treat it as
        // different from 100.
        if (max != null && (number > max || (!input.isMaxInclusive && number.compareTo(max) == 0))) {
            return@withContext TradingMaskValidationErrorEntity.ValueTooBig(
                formattedMax = input.formattedMax ?: max.toFormattedNumber(),
                inclusive = input.isMaxInclusive
            )
        }
        val min = input.min
        // The minimum is the mirror of the maximum; e.g. an exclusive min of 0 rejects "0" and
        // "0.000".
        if (min != null && (number < min || (!input.isMinInclusive && number.compareTo(min) == 0))) {
            return@withContext TradingMaskValidationErrorEntity.ValueTooSmall(
                formattedMin = input.formattedMin ?: min.toFormattedNumber(),
                inclusive = input.isMinInclusive
            )
        }

        // The first range containing the value gives the increment
        val stepRange = input.stepRanges.firstOrNull { range ->
            (range.from == null || number >= range.from) && (range.to == null || number <= range.to)
        }
        // Both bounds of a range are inclusive, so a value on a shared boundary uses the first
        // matching range. With ranges [0, 10] by 0.01 and [10, open) by 0.05, the value 10 takes
        // 0.01. When no range contains the value, no increment is checked.
        if (stepRange != null && !number.isDivisibleBy(stepRange.rounding)) {
            return@withContext TradingMaskValidationErrorEntity.WrongIncrement(stepRange.rounding.toFormattedNumber())
        }
        // Null means every rule passed.
        null
    }
}
