/*
 * Builds the presentation copy of a trading mask from its domain entity, converting the fullquote
 * and each legal document through their own fromEntity mappers and passing the flags, maps and
 * stock key through unchanged.
 */
package com.mivetix.android.framework.trading.mask.presentation.model

import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskEntity

data class TradingMaskItem(
  val canBuy: Boolean,
  val canContinue: Boolean,
  val canRefresh: Boolean,
  val canSell: Boolean,
  val fullquote: TradingMaskFullquoteItem,
  val legalDocuments: List<LegalDocumentItem>,
  val postEvent: Map<String, String>,
  val sendBack: Map<String, String>,
  val stockKey: String
) {
  companion object {
    fun fromEntity(entity: TradingMaskEntity) = with(entity) {
      TradingMaskItem(canBuy, canContinue, canRefresh, canSell, TradingMaskFullquoteItem.fromEntity(fullquote), legalDocuments.map(LegalDocumentItem::fromEntity), postEvent, sendBack, stockKey)
    }
  }
  /**
   * True when at least one legal document is present; an empty list gives false.
   */
  val hasLegalDocuments: Boolean
    get() = legalDocuments.isNotEmpty()
}
