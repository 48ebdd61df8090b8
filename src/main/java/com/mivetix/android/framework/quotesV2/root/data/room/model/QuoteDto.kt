/*
 * Holds a quote as plain strings and converts it to and from two other shapes: the list-layer
 * QuoteDTO, imported under an alias, and the domain QuoteEntity. toDto and fromDto copy every
 * field one to one, renaming only partOfSqx to partOfSQX and back. toEntity has no mapping of its
 * own: it goes through toDto and then QuoteDTO's own toEntity. fromEntity is the only path that
 * changes values, turning entity booleans into "1"/"0" flags and turning the price-alert type and
 * a few other fields into text.
 */
package com.mivetix.android.framework.quotesV2.root.data.room.model

import com.mivetix.android.framework.quotesV2.list.data.model.PriceAlertableTypeDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto as QuoteDTO
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity

/**
 * Every field is a String, so numbers, dates and yes/no flags all arrive as text. Non-null fields
 * such as analyseIt, news, orderbook, sharable and tradable must be supplied on every
 * construction. Nullable ones pass null through both copy directions unchanged. Adding a field
 * means updating the constructor, toDto, fromDto and fromEntity together, since each lists every
 * argument by name.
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
    val partOfSqx: String?,
    val minQuoteIncrement: String?,
    val minBaseIncrement: String?,
    val isFullquoteAvailable: String?
) {
    /**
     * Copies each field straight across with no parsing or defaults, so null and empty strings
     * reach QuoteDTO exactly as stored. The one name difference is partOfSqx becoming partOfSQX.
     */
    fun toDto() =
        QuoteDTO(
            analyseIt = analyseIt,
            ask = ask,
            askSize = askSize,
            bid = bid,
            bidSize = bidSize,
            close = close,
            currency = currency,
            description = description,
            delayed = delayed,
            estimatedPrice = estimatedPrice,
            estimates = estimates,
            exchange = exchange,
            exchangeId = exchangeId,
            high = high,
            high52 = high52,
            icon = icon,
            industryName = industryName,
            isin = isin,
            key = key,
            last = last,
            lastChange = lastChange,
            lastChangePercent = lastChangePercent,
            lastDate = lastDate,
            lastTime = lastTime,
            low = low,
            low52 = low52,
            name = name,
            news = news,
            newsAlertable = newsAlertable,
            open = open,
            orderbook = orderbook,
            paidPrices = paidPrices,
            priceAlertable = priceAlertable,
            readableLastChangePercent = readableLastChangePercent,
            readableLastTimeOrDate = readableLastTimeOrDate,
            sectorName = sectorName,
            sharable = sharable,
            stopTrading = stopTrading,
            symbol = symbol,
            tradable = tradable,
            typeId = typeId,
            variationColor = variationColor,
            volume = volume,
            partOfSQX = partOfSqx,
            minQuoteIncrement = minQuoteIncrement,
            minBaseIncrement = minBaseIncrement,
            isFullquoteAvailable = isFullquoteAvailable
        )

    /**
     * Any parsing of the "1"/"0" flags or other text back into typed values happens in
     * QuoteDTO.toEntity, not here. This line only chains the two conversions.
     */
    fun toEntity() = this.toDto().toEntity()

    /**
     * Groups the two factories with the private toFlag helper. Only fromEntity uses toFlag.
     */
    companion object {
        // The mirror of toDto: the same fields are copied by name, with partOfSQX read into
        // partOfSqx. fromDto(x).toDto() therefore carries the same field values as x.
        fun fromDto(dto: QuoteDTO): QuoteDto =
            QuoteDto(
                analyseIt = dto.analyseIt,
                ask = dto.ask,
                askSize = dto.askSize,
                bid = dto.bid,
                bidSize = dto.bidSize,
                close = dto.close,
                currency = dto.currency,
                description = dto.description,
                delayed = dto.delayed,
                estimatedPrice = dto.estimatedPrice,
                estimates = dto.estimates,
                exchange = dto.exchange,
                exchangeId = dto.exchangeId,
                high = dto.high,
                high52 = dto.high52,
                icon = dto.icon,
                industryName = dto.industryName,
                isin = dto.isin,
                key = dto.key,
                last = dto.last,
                lastChange = dto.lastChange,
                lastChangePercent = dto.lastChangePercent,
                lastDate = dto.lastDate,
                lastTime = dto.lastTime,
                low = dto.low,
                low52 = dto.low52,
                name = dto.name,
                news = dto.news,
                newsAlertable = dto.newsAlertable,
                open = dto.open,
                orderbook = dto.orderbook,
                paidPrices = dto.paidPrices,
                priceAlertable = dto.priceAlertable,
                readableLastChangePercent = dto.readableLastChangePercent,
                readableLastTimeOrDate = dto.readableLastTimeOrDate,
                sectorName = dto.sectorName,
                sharable = dto.sharable,
                stopTrading = dto.stopTrading,
                symbol = dto.symbol,
                tradable = dto.tradable,
                typeId = dto.typeId,
                variationColor = dto.variationColor,
                volume = dto.volume,
                partOfSqx = dto.partOfSQX,
                minQuoteIncrement = dto.minQuoteIncrement,
                minBaseIncrement = dto.minBaseIncrement,
                isFullquoteAvailable = dto.isFullquoteAvailable
            )

        // Each entity boolean listed here (hasAnalyseIt, hasEstimates, hasNews, isNewsAlertable,
        // hasOrderbook, hasPaidPrices, isSharable, partOfSQX, isFullquoteAvailable) becomes "1" or
        // "0" through toFlag. For example, hasNews = true gives news = "1". description is filled
        // from hasDescription, so after this call it holds "1" or "0" rather than text. partOfSqx
        // and isFullquoteAvailable are nullable here but never null on this path.
        // lastChangePercent uses a safe call, so a null entity value stays null and any other
        // value becomes its toString text. tradable is converted with toString instead of toFlag,
        // so its text follows that type's own toString. priceAlertable comes from the value of
        // PriceAlertableTypeDto.fromEntity applied to priceAlertableType. All other fields are
        // copied unchanged.
        fun fromEntity(entity: QuoteEntity): QuoteDto =
            QuoteDto(
                analyseIt = entity.hasAnalyseIt.toFlag(),
                ask = entity.ask,
                askSize = entity.askSize,
                bid = entity.bid,
                bidSize = entity.bidSize,
                close = entity.close,
                currency = entity.currency,
                description = entity.hasDescription.toFlag(),
                delayed = entity.delayed,
                estimatedPrice = entity.estimatedPrice,
                estimates = entity.hasEstimates.toFlag(),
                exchange = entity.exchange,
                exchangeId = entity.exchangeId,
                high = entity.high,
                high52 = entity.high52,
                icon = entity.icon,
                industryName = entity.industryName,
                isin = entity.isin,
                key = entity.key,
                last = entity.last,
                lastChange = entity.lastChange,
                lastChangePercent = entity.lastChangePercent?.toString(),
                lastDate = entity.lastDate,
                lastTime = entity.lastTime,
                low = entity.low,
                low52 = entity.low52,
                name = entity.name,
                news = entity.hasNews.toFlag(),
                newsAlertable = entity.isNewsAlertable.toFlag(),
                open = entity.open,
                orderbook = entity.hasOrderbook.toFlag(),
                paidPrices = entity.hasPaidPrices.toFlag(),
                priceAlertable = PriceAlertableTypeDto.fromEntity(entity.priceAlertableType).value,
                readableLastChangePercent = entity.readableLastChangePercent,
                readableLastTimeOrDate = entity.readableLastTimeOrDate,
                sectorName = entity.sectorName,
                sharable = entity.isSharable.toFlag(),
                stopTrading = entity.stopTrading,
                symbol = entity.symbol,
                tradable = entity.tradable.toString(),
                typeId = entity.typeId,
                variationColor = entity.variationColor,
                volume = entity.volume,
                partOfSqx = entity.partOfSQX.toFlag(),
                minQuoteIncrement = entity.minQuoteIncrement,
                minBaseIncrement = entity.minBaseIncrement,
                isFullquoteAvailable = entity.isFullquoteAvailable.toFlag()
            )

        // Booleans are stored as "1"/"0" string flags.
        private fun Boolean.toFlag(): String = if (this) "1" else "0"
    }
}
