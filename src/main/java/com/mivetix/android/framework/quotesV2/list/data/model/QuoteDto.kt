/*
 * Holds one quote as the server sends it, mostly as strings, and converts it to and from the
 * domain QuoteEntity. toEntity turns "1"/other flag strings into Booleans, parses numbers and
 * builds the stock key from isin, exchangeId and currency. fromEntity does the reverse, writing
 * Booleans back as "1" or "0" so that toEntity reads them back to the same values. The expired
 * factory makes a placeholder quote for a key that has no live data, filling only the key-derived
 * fields.
 */
package com.mivetix.android.framework.quotesV2.list.data.model

import com.mivetix.android.framework.common.Exchanges
import com.mivetix.android.framework.common.data.model.StockKeyDto
import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity

/**
 * Flag-like fields such as analyseIt, description, news or sharable hold "1" for true rather than
 * text, while most price fields stay unparsed strings and pass through to the entity unchanged.
 */
data class QuoteDto(
    val analyseIt: String,
    val ask: String?,
    val askSize: String?,
    val bid: String?,
    val bidSize: String?,
    val close: String?,
    val currency: String,
    val description: String,
    val delayed: String?,
    val estimatedPrice: String?,
    val estimates: String,
    val exchange: String,
    val exchangeId: String,
    val hasExpired: Boolean = false,
    val high: String?,
    val high52: String?,
    val icon: String?,
    val industryName: String?,
    val isin: String,
    val key: String,
    val last: String,
    val lastChange: String?,
    val lastChangePercent: String?,
    val lastDate: String?,
    val lastTime: String?,
    val low: String?,
    val low52: String?,
    val name: String,
    val news: String,
    val newsAlertable: String,
    val open: String?,
    val orderbook: String,
    val paidPrices: String,
    val priceAlertable: String,
    val readableLastChangePercent: String?,
    val readableLastTimeOrDate: String?,
    val sectorName: String?,
    val sharable: String,
    val stopTrading: String?,
    val symbol: String,
    val tradable: String,
    val typeId: String?,
    val variationColor: String?,
    val volume: String?,
    val partOfSQX: String?,
    val minQuoteIncrement: String?,
    val minBaseIncrement: String?,
    val isFullquoteAvailable: String?
) {
    fun toEntity(): QuoteEntity = QuoteEntity(
        ask = ask,
        askSize = askSize,
        bid = bid,
        bidSize = bidSize,
        close = close,
        currency = currency,
        delayed = delayed,
        estimatedPrice = estimatedPrice,
        exchange = exchange,
        exchangeId = exchangeId,
        hasAnalyseIt = analyseIt.toBoolean(),
        hasDescription = description.toBoolean(),
        hasEstimates = estimates.toBoolean(),
        hasExpired = hasExpired,
        hasNews = news.toBoolean(),
        hasOrderbook = orderbook.toBoolean(),
        hasPaidPrices = paidPrices.toBoolean(),
        high = high,
        high52 = high52,
        icon = icon,
        industryName = industryName,
        isin = isin,
        isNewsAlertable = newsAlertable.toBoolean(),
        isSharable = sharable.toBoolean(),
        key = key,
        last = last,
        lastChange = lastChange,
        lastChangePercent = lastChangePercent?.toDoubleOrNull(),
        lastDate = lastDate,
        lastTime = lastTime,
        low = low,
        low52 = low52,
        name = name,
        open = open,
        priceAlertableType = PriceAlertableTypeDto.fromValue(priceAlertable)
            .toEntity(),
        readableLastChangePercent = readableLastChangePercent,
        readableLastTimeOrDate = readableLastTimeOrDate,
        sectorName = sectorName,
        stockKey = StockKeyEntity(isin, exchangeId, currency),
        stopTrading = stopTrading,
        symbol = symbol,
        tradable = tradable.toInt(),
        typeId = typeId.orEmpty(),
        variationColor = variationColor,
        volume = volume,
        partOfSQX = partOfSQX?.toBoolean() ?: false,
        minQuoteIncrement = minQuoteIncrement,
        minBaseIncrement = minBaseIncrement,
        isFullquoteAvailable = isFullquoteAvailable?.toBoolean() ?: true
    )

    // Flags are encoded as "1" for true; anything else is false.
    private fun String.toBoolean(): Boolean = this == "1"

    /**
     * True only when exchangeId equals the id of Exchanges.CRYPTOCURRENCIES; it reads the raw
     * string, so an expired quote with an unparsable key, whose exchangeId is "", is never a
     * cryptocurrency.
     */
    val isCryptocurrency: Boolean
        get() = exchangeId == Exchanges.CRYPTOCURRENCIES.id

    /**
     * Compares the nullable typeId directly, so a null typeId is never an index.
     */
    val isIndex: Boolean
        get() = typeId == INDEX_TYPE_ID

    companion object {
        private const val INDEX_TYPE_ID = "4"

        /**
         * Splits stockKey with StockKeyDto.fromStockKey and, if that gives null, leaves isin,
         * exchangeId and currency as "". The original stockKey string is kept as key either way.
         * symbol is filled with the isin because no name or symbol is known. Every flag string is
         * "", so toEntity turns all of them into false, while hasExpired is true. Because
         * isFullquoteAvailable is null, the entity still reports it as true.
         */
        fun expired(stockKey: String): QuoteDto {
            val stockKeyDto = StockKeyDto.fromStockKey(stockKey)
            return QuoteDto(
                analyseIt = "",
                ask = null,
                askSize = null,
                bid = null,
                bidSize = null,
                close = null,
                currency = stockKeyDto?.currency.orEmpty(),
                description = "",
                delayed = null,
                estimatedPrice = null,
                estimates = "",
                exchange = "",
                exchangeId = stockKeyDto?.exchangeId.orEmpty(),
                hasExpired = true,
                high = null,
                high52 = null,
                icon = null,
                industryName = null,
                isin = stockKeyDto?.isin.orEmpty(),
                key = stockKey,
                last = "",
                lastChange = null,
                lastChangePercent = null,
                lastDate = null,
                lastTime = null,
                low = null,
                low52 = null,
                name = "",
                news = "",
                newsAlertable = "",
                open = null,
                orderbook = "",
                paidPrices = "",
                priceAlertable = "",
                readableLastChangePercent = null,
                readableLastTimeOrDate = null,
                sectorName = null,
                sharable = "",
                stopTrading = null,
                symbol = stockKeyDto?.isin.orEmpty(),
                tradable = "0",
                typeId = null,
                variationColor = null,
                volume = null,
                partOfSQX = "",
                minQuoteIncrement = null,
                minBaseIncrement = null,
                isFullquoteAvailable = null
            )
        }

        /**
         * Each Boolean flag becomes "1" or "0" through toFlag. lastChangePercent uses
         * Double.toString, so 1.5 becomes "1.5" and null stays null. tradable is written with
         * Int.toString, which toEntity can parse back. isFullquoteAvailable is always written as a
         * flag here, so after a round trip the default for null in toEntity never applies.
         */
        fun fromEntity(entity: QuoteEntity): QuoteDto = QuoteDto(
            ask = entity.ask,
            askSize = entity.askSize,
            bid = entity.bid,
            bidSize = entity.bidSize,
            close = entity.close,
            currency = entity.currency,
            delayed = entity.delayed,
            estimatedPrice = entity.estimatedPrice,
            exchange = entity.exchange,
            exchangeId = entity.exchangeId,
            hasExpired = entity.hasExpired,
            analyseIt = entity.hasAnalyseIt.toFlag(),
            description = entity.hasDescription.toFlag(),
            estimates = entity.hasEstimates.toFlag(),
            news = entity.hasNews.toFlag(),
            orderbook = entity.hasOrderbook.toFlag(),
            paidPrices = entity.hasPaidPrices.toFlag(),
            high = entity.high,
            high52 = entity.high52,
            icon = entity.icon,
            industryName = entity.industryName,
            isin = entity.isin,
            newsAlertable = entity.isNewsAlertable.toFlag(),
            priceAlertable = PriceAlertableTypeDto.fromEntity(entity.priceAlertableType)
                .value,
            sharable = entity.isSharable.toFlag(),
            key = entity.key,
            last = entity.last,
            lastChange = entity.lastChange,
            lastChangePercent = entity.lastChangePercent?.toString(),
            lastDate = entity.lastDate,
            lastTime = entity.lastTime,
            low = entity.low,
            low52 = entity.low52,
            name = entity.name,
            open = entity.open,
            readableLastChangePercent = entity.readableLastChangePercent,
            readableLastTimeOrDate = entity.readableLastTimeOrDate,
            sectorName = entity.sectorName,
            stopTrading = entity.stopTrading,
            symbol = entity.symbol,
            tradable = entity.tradable.toString(),
            typeId = entity.typeId,
            variationColor = entity.variationColor,
            volume = entity.volume,
            partOfSQX = entity.partOfSQX.toFlag(),
            minQuoteIncrement = entity.minQuoteIncrement,
            minBaseIncrement = entity.minBaseIncrement,
            isFullquoteAvailable = entity.isFullquoteAvailable.toFlag()
        )

        /**
         * Writes "0" for false instead of "", so the value keeps the same string form the server
         * flags use.
         */
        private fun Boolean.toFlag(): String = if (this) "1" else "0"
    }
}
