/*
 * Carries the key for one instrument on one exchange in one currency, built from the shared
 * StockKeyEntity.
 */
package com.mivetix.android.framework.trading.mask.data.model

import com.mivetix.android.framework.common.domain.model.StockKeyEntity

data class TradingStockKeyDto(
    val isin: String,
    val stockExchange: String,
    val currency: String,
) {
    companion object {
        /**
         * Copies isin and currency unchanged and stores the entity's exchangeId under the name
         * stockExchange.
         */
        fun fromEntity(entity: StockKeyEntity) = TradingStockKeyDto(
            isin = entity.isin,
            stockExchange = entity.exchangeId,
            currency = entity.currency,
        )
    }
}
