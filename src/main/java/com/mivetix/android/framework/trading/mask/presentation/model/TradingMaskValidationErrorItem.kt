/*
 * Turns domain validation failures into UI error objects that produce localized messages on
 * demand. fromEntity matches each entity subtype to the item holding the same formatted bound or
 * increment, and getErrorMessage later fills that value into a string resource using the caller's
 * Context, so no text is resolved until the error is displayed.
 */
package com.mivetix.android.framework.trading.mask.presentation.model

import android.content.Context
import com.mivetix.android.framework.R
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskValidationErrorEntity

interface TradingMaskValidationErrorItem {

  fun getErrorMessage(context: Context): String

  companion object {
    /**
     * Used as an expression with no else branch, this when compiles only because the entity cases
     * are exhaustive, so any new entity subtype needs a matching branch here.
     */
    fun fromEntity(entity: TradingMaskValidationErrorEntity): TradingMaskValidationErrorItem = when(entity) {
      is TradingMaskValidationErrorEntity.WrongIncrement -> TradingMaskValidationErrorItem.WrongIncrement(entity.expectedIncrement)
      is TradingMaskValidationErrorEntity.ValueTooSmall -> TradingMaskValidationErrorItem.ValueTooSmall(entity.formattedMin, entity.inclusive)
      is TradingMaskValidationErrorEntity.ValueTooBig -> TradingMaskValidationErrorItem.ValueTooBig(entity.formattedMax, entity.inclusive)
      is TradingMaskValidationErrorEntity.FieldRequired -> TradingMaskValidationErrorItem.FieldRequired
    }
  }

  class WrongIncrement(private val expectedIncrement: String) : TradingMaskValidationErrorItem {
    override fun getErrorMessage(context: Context) =
      context.getString(R.string.sq_error_wrong_increment, expectedIncrement)
  }

  class ValueTooBig(private val formattedMax: String, private val inclusive: Boolean) : TradingMaskValidationErrorItem {
    /**
     * The inclusive flag selects between the plain and the strictly message resources, and both
     * receive formattedMax as their argument.
     */
    override fun getErrorMessage(context: Context) =
      if (inclusive) {
        context.getString(R.string.sq_trading_error_value_too_big, formattedMax)
      }
      else {
        context.getString(R.string.sq_trading_error_value_too_big_strictly, formattedMax)
      }
  }

  class ValueTooSmall(private val formattedMin: String, private val inclusive: Boolean) : TradingMaskValidationErrorItem {
    override fun getErrorMessage(context: Context) =
      if (inclusive) {
        context.getString(R.string.sq_trading_error_value_too_small, formattedMin)
      }
      else {
        context.getString(R.string.sq_trading_error_value_too_small_strictly, formattedMin)
      }
  }

  /**
   * A single shared object is enough because it carries no data; its message comes only from the
   * resource.
   */
  object FieldRequired : TradingMaskValidationErrorItem {
    override fun getErrorMessage(context: Context): String = context.getString(R.string.sq_field_mandatory)
  }
}
