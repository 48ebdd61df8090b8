/*
 * Builds the stock key sent with trading requests from a domain stock key.
 */
package com.mivetix.android.framework.tradingV2.mask.data.model

import com.mivetix.android.framework.common.domain.model.StockKeyEntity

/**
 * Stock key as used by the trading requests.
 */
data class TradingStockKeyDto(
    val isin: String,
    val stockExchange: String,
    val currency: String
) {
    companion object {
        fun fromEntity(
            entity: StockKeyEntity
        ): TradingStockKeyDto {
            // The entity's exchangeId fills stockExchange, while isin and currency carry over
            // field for field.
            return TradingStockKeyDto(entity.isin, entity.exchangeId, entity.currency)
        }
    }
}
