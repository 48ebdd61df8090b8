package com.mivetix.android.framework.common.data.model

import com.mivetix.android.framework.common.domain.model.StockKeyEntity

/**
 * A listing's key as the backend sends it: ISIN, exchange id and currency.
 */
data class StockKeyDto(
    val isin: String,
    val exchangeId: String,
    val currency: String,
) {
    fun toEntity() = StockKeyEntity(isin = isin, exchangeId = exchangeId, currency = currency)

    companion object {
        private const val SEPARATOR = '_'

        /**
         * Null unless the key has three non-blank parts, e.g. "CH0012032048_4_CHF".
         */
        fun fromStockKey(stockKey: String?): StockKeyDto? {
            val parts = stockKey?.split(SEPARATOR) ?: return null
            if (parts.size != 3 || parts.any { it.isBlank() }) return null
            return StockKeyDto(isin = parts[0], exchangeId = parts[1], currency = parts[2])
        }
    }
}
