/*
 * Defines the validation failures a trading mask field can report, each with one optional
 * BigDecimal argument.
 */
package com.mivetix.android.framework.tradingV2.mask.domain.model

import java.math.BigDecimal

/**
 * FieldRequired always passes null, while every other subclass passes on the bound or increment it
 * receives, which may also be null.
 */
sealed class TradingMaskValidationErrorEntity(val argument: BigDecimal?) {
    object FieldRequired : TradingMaskValidationErrorEntity(null)
    class ValueTooBigInclusive(formattedMax: BigDecimal?) : TradingMaskValidationErrorEntity(formattedMax)
    class ValueTooBig(formattedMax: BigDecimal?) : TradingMaskValidationErrorEntity(formattedMax)
    class ValueTooSmallInclusive(formattedMin: BigDecimal?) : TradingMaskValidationErrorEntity(formattedMin)
    class ValueTooSmall(formattedMin: BigDecimal?) : TradingMaskValidationErrorEntity(formattedMin)
    class WrongIncrement(expectedIncrement: BigDecimal?) : TradingMaskValidationErrorEntity(expectedIncrement)
}
