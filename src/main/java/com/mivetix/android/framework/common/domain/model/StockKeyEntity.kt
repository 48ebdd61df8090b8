/*
 * Identifies an instrument by ISIN, exchange and currency, and renders it as one key string.
 */
package com.mivetix.android.framework.common.domain.model

import com.mivetix.android.framework.common.Exchanges

data class StockKeyEntity(
    val isin: String,
    val exchangeId: String,
    val currency: String,
) {
  fun isCryptocurrency(): Boolean = exchangeId == Exchanges.CRYPTOCURRENCIES.id

  /**
   * Maps any exchange in GERMAN_MARKETS to GERMANY_BANK; other keys return unchanged.
   */
  fun correctedStockKey(): StockKeyEntity =
      if (Exchanges.GERMAN_MARKETS.contains(Exchanges.fromId(exchangeId))) {
        copy(exchangeId = Exchanges.GERMANY_BANK.id)
      } else {
        this
      }

  fun toStockKey(): String = "${isin}_${exchangeId}_${currency}"
}
