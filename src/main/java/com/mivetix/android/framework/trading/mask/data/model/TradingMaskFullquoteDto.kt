/*
 * Holds one full price quote as Gson reads it from JSON with short keys, and turns it into the
 * domain entity. Each short key such as "a" or "bs" maps to a field through @SerializedName, while
 * fields without it are matched by their own property names. The quote carries no currency, so the
 * caller supplies one when converting.
 */
package com.mivetix.android.framework.trading.mask.data.model

import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFullquoteEntity
import java.math.BigDecimal

data class TradingMaskFullquoteDto(
    @SerializedName("a")
    val ask: String,

    @SerializedName("as")
    val askSize: String,

    @SerializedName("at")
    val askTime: String?,

    @SerializedName("b")
    val bid: String,

    @SerializedName("bs")
    val bidSize: String,

    @SerializedName("bt")
    val bidTime: String?,

    @SerializedName("car")
    val canActivateRealtimePrices: Boolean?,

    val canAutoRefresh: Boolean?,
    val lastChangePercent: BigDecimal?,
    val lastChangeValue: BigDecimal?,

    @SerializedName("l")
    val lastReadableValue: String,

    @SerializedName("lt")
    val lastTime: String,

    val lastValue: BigDecimal?,

    @SerializedName("d")
    val message: String?,

    val name: String?,

    @SerializedName("s")
    val symbol: String,

    @SerializedName("v")
    val volume: String?,
) {

    /**
     * Fills gaps with defaults: a missing ask or bid time becomes an empty string and a missing
     * realtime flag becomes false, while the other nullable values stay null. For example, a quote
     * without "at" and with "car": null yields an empty askTime and canActivateRealtimePrices
     * false.
     */
    fun toEntity(currency: String) = TradingMaskFullquoteEntity(
        ask = ask,
        askSize = askSize,
        askTime = askTime ?: "",
        bid = bid,
        bidSize = bidSize,
        bidTime = bidTime ?: "",
        canActivateRealtimePrices = canActivateRealtimePrices ?: false,
        currency = currency,
        lastChangePercent = lastChangePercent,
        lastChangeValue = lastChangeValue,
        lastReadableValue = lastReadableValue,
        lastTime = lastTime,
        lastValue = lastValue,
        message = message,
        name = name,
        symbol = symbol,
        volume = volume,
    )
}
