package com.mivetix.android.framework.trading.mask.domain.model

/**
 * All the validation errors of a trading mask field.
 *
 * @property FieldRequired Base error, the field is empty and it shouldn't be.
 *
 * @property ValueTooBig The value is too big. The [formattedMax] is already formatted.
 *                       [inclusive] is whether the [formattedMax] value is included in the valid value range or not.
 *
 * @property ValueTooSmall The value is too small.  The [formattedMin] is already formatted.
 *                         [inclusive] is whether the [formattedMin] value is included in the valid value range or not.
 *
 * @property WrongIncrement The value has a bad increment, and [expectedIncrement] should be used instead.
 */
public sealed interface TradingMaskValidationErrorEntity {

    /**
     * Holds no data, so one shared instance covers every empty field and compares equal to itself.
     */
    public object FieldRequired : TradingMaskValidationErrorEntity

    /**
     * The bound is carried only as display text, so it cannot be compared numerically against an
     * entered value.
     */
    public data class ValueTooBig(
        val formattedMax: String,
        val inclusive: Boolean,
    ) : TradingMaskValidationErrorEntity

    public data class ValueTooSmall(
        val formattedMin: String,
        val inclusive: Boolean,
    ) : TradingMaskValidationErrorEntity

    /**
     * Equality covers the increment text, so two errors with the same text compare equal.
     */
    public data class WrongIncrement(
        val expectedIncrement: String,
    ) : TradingMaskValidationErrorEntity
}
