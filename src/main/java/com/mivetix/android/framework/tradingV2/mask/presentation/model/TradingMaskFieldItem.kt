/*
 * Turns an input-field entity into a presentation model and checks typed numeric text against that
 * field's bounds and step ranges. fromEntity maps the entity subtype to FieldType and fills in
 * defaults for missing values. toQuantityFieldEntity maps back, but always to a quantity entity
 * whatever the fieldType. validateInput parses the text and then runs the min, max and step-range
 * checks in that order, returning the first error found or null.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation.model

import com.mivetix.android.framework.common.extensions.toBigDecimalOrNull
import com.mivetix.android.framework.extension.isDivisibleBy
import com.mivetix.android.framework.tradingV2.mask.domain.model.InputFieldEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingMaskValidationErrorEntity
import java.math.BigDecimal

data class TradingMaskFieldItem(
    val defaultValue: String,
    val fieldType: FieldType,
    val isMaxInclusive: Boolean,
    val isMinInclusive: Boolean,
    val max: BigDecimal?,
    val min: BigDecimal?,
    val stepRanges: List<StepRangeItem>,
    val suffix: String?
) {
    enum class FieldType {
        LIMIT,
        QUANTITY,
        TOTAL,
        TRIGGER
    }

    companion object {
        fun fromEntity(entity: InputFieldEntity): TradingMaskFieldItem {
            return TradingMaskFieldItem(
                defaultValue = entity.defaultValue?.toPlainString() ?: "",
                fieldType = when (entity) {
                    is InputFieldEntity.LimitInputFieldEntity -> FieldType.LIMIT
                    is InputFieldEntity.QuantityInputFieldEntity -> FieldType.QUANTITY
                    is InputFieldEntity.TotalInputFieldEntity -> FieldType.TOTAL
                    is InputFieldEntity.TriggerInputFieldEntity -> FieldType.TRIGGER
                },
                isMaxInclusive = entity.isMaxInclusive ?: true,
                isMinInclusive = entity.isMinInclusive ?: true,
                max = entity.max,
                min = entity.min,
                stepRanges = entity.stepRanges.orEmpty().map(StepRangeItem::fromEntity),
                suffix = entity.suffix,
            )
        }
    }

    fun toQuantityFieldEntity(): InputFieldEntity {
        return InputFieldEntity.QuantityInputFieldEntity(
            defaultValue = defaultValue.toBigDecimalOrNull(),
            isMinInclusive = isMinInclusive,
            isMaxInclusive = isMaxInclusive,
            min = min,
            max = max,
            suffix = suffix,
            stepRanges = stepRanges.map { entry -> entry.toEntity() },
        )
    }

    fun validateInput(input: String?): TradingMaskValidationErrorEntity? {
        // Null or unparseable input yields no error, so the text counts as valid.
        val number = input?.toBigDecimalOrNull() ?: return null

        return validateMin(number)
            ?: validateMax(number)
            ?: validateStepRanges(number)
    }

    internal fun validateMin(value: BigDecimal): TradingMaskValidationErrorEntity? {
        val min = min ?: return null

        return when {
            // compareTo ignores scale, so 1.0 and 1.00 match. With min 1 exclusive, a value of 1
            // gives ValueTooSmall, while 0.5 gives ValueTooSmallInclusive whatever the flag.
            !isMinInclusive && value.compareTo(min) == 0 -> {
                TradingMaskValidationErrorEntity.ValueTooSmall(min)
            }
            value < min -> {
                TradingMaskValidationErrorEntity.ValueTooSmallInclusive(min)
            }
            else -> null
        }
    }

    internal fun validateMax(value: BigDecimal): TradingMaskValidationErrorEntity? {
        val max = max ?: return null

        return when {
            // Mirrors validateMin. With max 10 exclusive, a value of 10 gives ValueTooBig, while
            // 11 gives ValueTooBigInclusive.
            !isMaxInclusive && value.compareTo(max) == 0 -> {
                TradingMaskValidationErrorEntity.ValueTooBig(max)
            }
            value > max -> {
                TradingMaskValidationErrorEntity.ValueTooBigInclusive(max)
            }
            else -> null
        }
    }

    internal fun validateStepRanges(value: BigDecimal): TradingMaskValidationErrorEntity? {
        // Ranges are checked in list order, and the first range whose bounds hold the value and
        // whose rounding fails wins. A null from or to leaves that side open, and both bounds are
        // inclusive.
        for (range in stepRanges) {
            val inBounds = when {
                range.from != null && range.to != null -> value >= range.from && value <= range.to
                range.from != null -> value >= range.from
                range.to != null -> value <= range.to
                else -> true
            }

            if (inBounds && !value.isDivisibleBy(range.rounding)) {
                return TradingMaskValidationErrorEntity.WrongIncrement(range.rounding)
            }
        }

        return null
    }
}
