package com.mivetix.android.framework.common.presentation.model

import android.os.Parcelable
import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import kotlinx.parcelize.Parcelize

/**
 * Identifies a listing: ISIN, exchange id and currency. [stockKeyFormatted] is the key as routes
 * and requests carry it, "ISIN_EXCHANGE_CURRENCY".
 */
@Parcelize
data class StockKeyItem(
    val isin: String,
    val exchangeId: String,
    val currency: String,
) : Parcelable {
    val stockKeyFormatted: String
        get() = toEntity().toStockKey()

    fun toEntity() = StockKeyEntity(isin = isin, exchangeId = exchangeId, currency = currency)

    companion object {
        private const val SEPARATOR = '_'

        fun fromEntity(entity: StockKeyEntity) = StockKeyItem(
            isin = entity.isin,
            exchangeId = entity.exchangeId,
            currency = entity.currency,
        )

        /**
         * Null unless the key has three non-blank parts, e.g. "CH0012032048_4_CHF".
         */
        fun fromStockKey(stockKey: String?): StockKeyItem? {
            val parts = stockKey?.split(SEPARATOR) ?: return null
            if (parts.size != 3 || parts.any { it.isBlank() }) return null
            return StockKeyItem(isin = parts[0], exchangeId = parts[1], currency = parts[2])
        }
    }
}
