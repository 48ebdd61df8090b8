/*
 * Presentation-side validation errors for the trading mask, each pairing the field it belongs to
 * with a string resource and an optional formatted number. Domain errors are mapped in through
 * fromEntity, which formats their numeric argument, and the UI later resolves the text with
 * getErrorMessage against a Context.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation.model

import android.content.Context
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.toFormattedNumber
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingMaskValidationErrorEntity

/**
 * The constructor is private, so the nested subclasses below are the only possible variants, and
 * each one fixes its own message resource.
 */
sealed class TradingMaskValidationErrorItem private constructor(
    val errorField: ErrorField,
    private val errorRes: Int,
    private val argument: String? = null
) {

    class FieldRequired(errorField: ErrorField) : TradingMaskValidationErrorItem(
        errorField = errorField,
        errorRes = R.string.sq_field_mandatory
    )

    /**
     * The strict and inclusive variants differ only in which resource they use, so the message can
     * say whether the bound itself is allowed.
     */
    class ValueTooBig(errorField: ErrorField, formattedMax: String?) : TradingMaskValidationErrorItem(
        errorField = errorField,
        errorRes = R.string.sq_trading_error_value_too_big_strictly,
        argument = formattedMax
    )

    class ValueTooBigInclusive(errorField: ErrorField, formattedMax: String?) : TradingMaskValidationErrorItem(
        errorField = errorField,
        errorRes = R.string.sq_trading_error_value_too_big,
        argument = formattedMax
    )

    class ValueTooSmall(errorField: ErrorField, formattedMin: String?) : TradingMaskValidationErrorItem(
        errorField = errorField,
        errorRes = R.string.sq_trading_error_value_too_small_strictly,
        argument = formattedMin
    )

    class ValueTooSmallInclusive(errorField: ErrorField, formattedMin: String?) : TradingMaskValidationErrorItem(
        errorField = errorField,
        errorRes = R.string.sq_trading_error_value_too_small,
        argument = formattedMin
    )

    class WrongIncrement(errorField: ErrorField, expectedIncrement: String?) : TradingMaskValidationErrorItem(
        errorField = errorField,
        errorRes = R.string.sq_error_wrong_increment,
        argument = expectedIncrement
    )

    /**
     * No domain entity maps to this variant in fromEntity; validateTotal in TradingParametersItem
     * builds it directly after comparing the total with buying power.
     */
    class InsufficientBuyingPower(errorField: ErrorField) : TradingMaskValidationErrorItem(
        errorField = errorField,
        errorRes = R.string.sq_trade_total_exceeds_buying_power
    )

    /**
     * The stored argument is passed as the single format argument, including for variants that
     * never set one, where it stays null.
     */
    fun getErrorMessage(context: Context): String {
        return context.getString(errorRes, argument)
    }

    /**
     * Identifies which input in the mask shows the error, independent of the field-type enum used
     * for the field definitions.
     */
    enum class ErrorField {
        LIMIT,
        TRIGGER,
        QUANTITY,
        TOTAL
    }

    companion object {
        /**
         * The when has no else branch, so a new subtype of the sealed domain error type will not
         * compile until it gets a mapping here; a null argument stays null and skips formatting.
         */
        fun fromEntity(errorField: ErrorField, entity: TradingMaskValidationErrorEntity): TradingMaskValidationErrorItem {
            return when (entity) {
                is TradingMaskValidationErrorEntity.FieldRequired -> FieldRequired(errorField)
                is TradingMaskValidationErrorEntity.ValueTooBig -> ValueTooBig(errorField, entity.argument?.toFormattedNumber())
                is TradingMaskValidationErrorEntity.ValueTooBigInclusive -> {
                    ValueTooBigInclusive(errorField, entity.argument?.toFormattedNumber())
                }
                is TradingMaskValidationErrorEntity.ValueTooSmall -> ValueTooSmall(errorField, entity.argument?.toFormattedNumber())
                is TradingMaskValidationErrorEntity.WrongIncrement -> WrongIncrement(errorField, entity.argument?.toFormattedNumber())
                is TradingMaskValidationErrorEntity.ValueTooSmallInclusive -> {
                    ValueTooSmallInclusive(errorField, entity.argument?.toFormattedNumber())
                }
            }
        }
    }
}
