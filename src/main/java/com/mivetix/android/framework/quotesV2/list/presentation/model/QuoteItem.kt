/*
 * Holds one quote for the UI as a Parcelable and converts it to and from QuoteEntity field by
 * field. On top of the stored fields it derives values from the raw codes: currency and crypto
 * from exchangeId, index from typeId, tradability from tradable, and the sign of the change from
 * lastChangePercent. These derived properties have getters but no backing fields, so they are
 * computed on each access and always agree with the fields. Parcelize writes only the constructor
 * parameters, so the derived values are never put in the parcel.
 */
package com.mivetix.android.framework.quotesV2.list.presentation.model

import android.os.Parcelable
import com.mivetix.android.framework.common.Exchanges
import com.mivetix.android.framework.common.Tradable
import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.PriceAlertableTypeEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import kotlinx.parcelize.Parcelize

/**
 * A quote as shown in lists and on the quote detail. [message] replaces the name when trading in
 * the instrument is stopped; [isClickable] tells whether its detail can be opened.
 */
@Parcelize
data class QuoteItem(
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
    val readableLastChangePercent: String,
    val readableLastTimeOrDate: String?,
    val sectorName: String?,
    val stopTrading: String?,
    val symbol: String,
    val tradable: Int,
    val typeId: String,
    val variationColor: String?,
    val volume: String?,
    val partOfSQX: Boolean,
    val minQuoteIncrement: String?,
    val minBaseIncrement: String?,
    val isFullquoteAvailable: Boolean,
) : Parcelable {

    /**
     * Built from isin, exchangeId and currency on each read. toEntity passes it as the entity's
     * stockKey, but fromEntity never reads the entity's stockKey back; it is always rebuilt from
     * these three fields.
     */
    val stockKey: StockKeyEntity
        get() = StockKeyEntity(isin, exchangeId, currency)

    /**
     * True only when exchangeId equals the id of Exchanges.CURRENCIES. QuoteHeatmapItem uses this
     * flag to label currencies with their name instead of their symbol.
     */
    val isCurrency: Boolean
        get() = exchangeId == Exchanges.CURRENCIES.id

    /**
     * Same test as isCurrency, made against the cryptocurrency exchange id. A quote can match at
     * most one of the two as long as the two ids differ.
     */
    val isCryptocurrency: Boolean
        get() = exchangeId == Exchanges.CRYPTOCURRENCIES.id

    /**
     * typeId is a text code. Only the exact string in INDEX_TYPE_ID marks an index, so a padded or
     * differently written code does not match.
     */
    val isIndex: Boolean
        get() = typeId == INDEX_TYPE_ID

    /**
     * True only when tradable equals the value of Tradable.NATIVELY. Any other code, including the
     * other Tradable values, reads as not tradable.
     */
    val isTradable: Boolean
        get() = tradable == Tradable.NATIVELY.value

    /** Sign of the change: -1, 0 or 1. */
    val variation: Int
        get() = when {
            // Null is tested here, so the smart cast lets the later branches compare a Double. For
            // example, -0.5 gives -1, 2.1 gives 1, and 0.0, null or NaN give 0.
            lastChangePercent == null || lastChangePercent.isNaN() -> 0
            lastChangePercent < 0 -> -1
            lastChangePercent > 0 -> 1
            else -> 0
        }

    /** The trading stop notice, shown in place of the name. */
    val message: String?
        get() = stopTrading?.takeIf { it.isNotBlank() }

    /**
     * Both conditions must hold: an expired quote is never clickable, even when a full quote is
     * available.
     */
    val isClickable: Boolean
        get() = !hasExpired && isFullquoteAvailable

    /**
     * Copies every constructor field unchanged and adds the derived stockKey. A "-" placeholder
     * that fromEntity put in readableLastChangePercent is passed on as it is, so a round trip
     * turns a null readable change into "-".
     */
    fun toEntity() = QuoteEntity(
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
        hasAnalyseIt = hasAnalyseIt,
        hasDescription = hasDescription,
        hasEstimates = hasEstimates,
        hasExpired = hasExpired,
        hasNews = hasNews,
        hasOrderbook = hasOrderbook,
        hasPaidPrices = hasPaidPrices,
        high = high,
        high52 = high52,
        icon = icon,
        industryName = industryName,
        isin = isin,
        isNewsAlertable = isNewsAlertable,
        isSharable = isSharable,
        key = key,
        last = last,
        lastChange = lastChange,
        lastChangePercent = lastChangePercent,
        lastDate = lastDate,
        lastTime = lastTime,
        low = low,
        low52 = low52,
        name = name,
        open = open,
        priceAlertableType = priceAlertableType,
        readableLastChangePercent = readableLastChangePercent,
        readableLastTimeOrDate = readableLastTimeOrDate,
        sectorName = sectorName,
        stockKey = stockKey,
        stopTrading = stopTrading,
        symbol = symbol,
        tradable = tradable,
        typeId = typeId,
        variationColor = variationColor,
        volume = volume,
        partOfSQX = partOfSQX,
        minQuoteIncrement = minQuoteIncrement,
        minBaseIncrement = minBaseIncrement,
        isFullquoteAvailable = isFullquoteAvailable,
    )

    companion object {
        private const val INDEX_TYPE_ID = "4"

        /** A missing readable change shows as "-". */
        fun fromEntity(entity: QuoteEntity) = QuoteItem(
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
            hasAnalyseIt = entity.hasAnalyseIt,
            hasDescription = entity.hasDescription,
            hasEstimates = entity.hasEstimates,
            hasExpired = entity.hasExpired,
            hasNews = entity.hasNews,
            hasOrderbook = entity.hasOrderbook,
            hasPaidPrices = entity.hasPaidPrices,
            high = entity.high,
            high52 = entity.high52,
            icon = entity.icon,
            industryName = entity.industryName,
            isin = entity.isin,
            isNewsAlertable = entity.isNewsAlertable,
            isSharable = entity.isSharable,
            key = entity.key,
            last = entity.last,
            lastChange = entity.lastChange,
            lastChangePercent = entity.lastChangePercent,
            lastDate = entity.lastDate,
            lastTime = entity.lastTime,
            low = entity.low,
            low52 = entity.low52,
            name = entity.name,
            open = entity.open,
            priceAlertableType = entity.priceAlertableType,
            readableLastChangePercent = entity.readableLastChangePercent ?: "-",
            readableLastTimeOrDate = entity.readableLastTimeOrDate,
            sectorName = entity.sectorName,
            stopTrading = entity.stopTrading,
            symbol = entity.symbol,
            tradable = entity.tradable,
            typeId = entity.typeId,
            variationColor = entity.variationColor,
            volume = entity.volume,
            partOfSQX = entity.partOfSQX,
            minQuoteIncrement = entity.minQuoteIncrement,
            minBaseIncrement = entity.minBaseIncrement,
            isFullquoteAvailable = entity.isFullquoteAvailable,
        )
    }
}
