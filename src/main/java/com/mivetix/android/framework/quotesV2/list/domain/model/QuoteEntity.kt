/*
 * Holds one quote's market data, mostly as nullable display strings, and derives flags from it.
 * The exchange flags compare exchangeId with the ids in Exchanges, isIndex compares typeId with a
 * private constant, and variation turns lastChangePercent into a sign.
 */
package com.mivetix.android.framework.quotesV2.list.domain.model

import com.mivetix.android.framework.common.Exchanges
import com.mivetix.android.framework.common.domain.model.StockKeyEntity

/**
 * As a data class, equals and hashCode cover only the constructor fields, so the computed
 * properties below never affect equality.
 */
data class QuoteEntity(
    val ask: String?,
    val askSize: String?,
    val bid: String?,
    val bidSize: String?,
    val close: String?,
    val currency: String,
    val delayed: String?,
    val estimatedPrice: String?,
    val exchange: String,
    val exchangeId: String,
    val hasAnalyseIt: Boolean,
    val hasDescription: Boolean,
    val hasEstimates: Boolean,
    val hasExpired: Boolean,
    val hasNews: Boolean,
    val hasOrderbook: Boolean,
    val hasPaidPrices: Boolean,
    val high: String?,
    val high52: String?,
    val icon: String?,
    val industryName: String?,
    val isin: String,
    val isNewsAlertable: Boolean,
    val isSharable: Boolean,
    val key: String,
    val last: String,
    val lastChange: String?,
    val lastChangePercent: Double?,
    val lastDate: String?,
    val lastTime: String?,
    val low: String?,
    val low52: String?,
    val name: String,
    val open: String?,
    val priceAlertableType: PriceAlertableTypeEntity,
    val readableLastChangePercent: String?,
    val readableLastTimeOrDate: String?,
    val sectorName: String?,
    val stockKey: StockKeyEntity,
    val stopTrading: String?,
    val symbol: String,
    val tradable: Int,
    val typeId: String,
    val variationColor: String?,
    val volume: String?,
    val partOfSQX: Boolean,
    val minQuoteIncrement: String?,
    val minBaseIncrement: String?,
    val isFullquoteAvailable: Boolean
) {

    /**
     * Each exchange flag is an exact string match, so only one of the three can be true for a
     * given quote.
     */
    val isCurrency: Boolean
        get() = exchangeId == Exchanges.CURRENCIES.id

    val isCryptocurrency: Boolean
        get() = exchangeId == Exchanges.CRYPTOCURRENCIES.id

    val isDots: Boolean
        get() = exchangeId == Exchanges.DOTS.id

    val isIndex: Boolean
        get() = typeId == INDEX_TYPE_ID

    val variation: Int
        get() {
            // A null or exactly zero change gives 0, and NaN also falls through to else, giving 0.
            return if (lastChangePercent != null && lastChangePercent != 0.0) {
                when {
                    // For example, -1.3 gives -1 and 2.5 gives 1.
                    lastChangePercent < 0 -> -1
                    lastChangePercent > 0 -> 1
                    else -> 0
                }
            } else {
                0
            }
        }

    /**
     * This is true only for a cryptocurrency quote whose partOfSQX is also true.
     */
    val isCryptoSQX
        get() = isCryptocurrency && partOfSQX

    private companion object {
        private const val INDEX_TYPE_ID = "4"
    }
}
