/*
 * Pairs a trading mask with its list of field items.
 */
package com.mivetix.android.framework.trading.mask.presentation.model

data class TradingMaskWithFieldsItem(
  val tradingMask: TradingMaskItem,
  val tradingMaskFields: List<TradingMaskFieldItem>
)
