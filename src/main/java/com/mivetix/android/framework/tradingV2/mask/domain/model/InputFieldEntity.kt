/*
 * Models one input of the crypto mask with optional bounds, suffix and step ranges. The four
 * subclasses add no members; they let code tell limit, quantity, total and trigger inputs apart by
 * type. normalizeValue rounds a value down to the increment of the first step range containing it,
 * and normalizeDefaultValue writes that result back into the mutable defaultValue.
 */
package com.mivetix.android.framework.tradingV2.mask.domain.model

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An input of the crypto mask with its bounds and increments. [defaultValue] is normalized in
 * place by [normalizeDefaultValue].
 */
sealed class InputFieldEntity(
    var defaultValue: BigDecimal?,
    val min: BigDecimal?,
    val max: BigDecimal?,
    val isMinInclusive: Boolean?,
    val isMaxInclusive: Boolean?,
    val suffix: String?,
    val stepRanges: List<StepRangeEntity>?,
) {

    class LimitInputFieldEntity(
        defaultValue: BigDecimal?,
        min: BigDecimal?,
        max: BigDecimal?,
        isMinInclusive: Boolean?,
        isMaxInclusive: Boolean?,
        suffix: String?,
        stepRanges: List<StepRangeEntity>?,
    ) : InputFieldEntity(defaultValue, min, max, isMinInclusive, isMaxInclusive, suffix, stepRanges)

    class QuantityInputFieldEntity(
        defaultValue: BigDecimal?,
        min: BigDecimal?,
        max: BigDecimal?,
        isMinInclusive: Boolean?,
        isMaxInclusive: Boolean?,
        suffix: String?,
        stepRanges: List<StepRangeEntity>?,
    ) : InputFieldEntity(defaultValue, min, max, isMinInclusive, isMaxInclusive, suffix, stepRanges)

    class TotalInputFieldEntity(
        defaultValue: BigDecimal?,
        min: BigDecimal?,
        max: BigDecimal?,
        isMinInclusive: Boolean?,
        isMaxInclusive: Boolean?,
        suffix: String?,
        stepRanges: List<StepRangeEntity>?,
    ) : InputFieldEntity(defaultValue, min, max, isMinInclusive, isMaxInclusive, suffix, stepRanges)

    class TriggerInputFieldEntity(
        defaultValue: BigDecimal?,
        min: BigDecimal?,
        max: BigDecimal?,
        isMinInclusive: Boolean?,
        isMaxInclusive: Boolean?,
        suffix: String?,
        stepRanges: List<StepRangeEntity>?,
    ) : InputFieldEntity(defaultValue, min, max, isMinInclusive, isMaxInclusive, suffix, stepRanges)

    /**
     * Rounds [value] down to the increment of the step range it falls in, so 0.123456 with an
     * increment of 0.0001 gives 0.1234. A value in no range is kept.
     */
    fun normalizeValue(value: BigDecimal): BigDecimal {
        /**
         * When ranges overlap the first match wins; a null list, an empty list or no matching
         * range return the value unchanged.
         */
        val rounding = stepRanges.orEmpty().firstOrNull { it.contains(value) }?.rounding ?: return value
        /**
         * A zero rounding would make divide throw ArithmeticException, so such a range leaves the
         * value as it is.
         */
        if (rounding.signum() == 0) return value
        /**
         * Divides to scale 0 with DOWN, which truncates toward zero, then multiplies back: 7.35
         * with rounding 0.5 gives 14.7, cut to 14, then 7.0; -7.35 gives -14, so -7.0.
         */
        return value.divide(rounding, 0, RoundingMode.DOWN).multiply(rounding)
    }

    fun normalizeDefaultValue() {
        // A null default stays null.
        defaultValue = defaultValue?.let { normalizeValue(it) }
    }
}
