/*
 * Converts the trading mask response into its domain entity. Absent collections become empty
 * lists, each order type's field ids are resolved against this mask's fields, and the post and
 * send-back strings are parsed with toQueryParameters.
 */
package com.mivetix.android.framework.trading.mask.data.model

import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.common.extensions.toQueryParameters
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskEntity

data class TradingMaskDto(
    val accCurr: List<String>?,
    val altMarkets: List<AlternativeMarketDto>?,
    val buy: Boolean,
    val buyingPower: String?,
    @SerializedName("continue")
    val canContinue: Boolean,
    val defaultOrderType: String?,
    val fields: List<TradingMaskFieldDto>,
    val legalDocuments: List<LegalDocumentDto>?,
    val orderTypes: List<OrderTypeDto>?,
    val postEvent: String,
    val quote: TradingMaskFullquoteDto,
    val refresh: Boolean,
    val sell: Boolean,
    val sendBack: String,
    val stockKey: String
) {
    /**
     * The currency is only passed on to the quote's conversion.
     */
    fun toEntity(currency: String): TradingMaskEntity {
        // Both the default-order-type fallback and the mapped list read this list. If
        // defaultOrderType is absent, the first entry's ordType is used, and if there are no order
        // types it stays null.
        val orderTypes = orderTypes ?: listOf()
        return TradingMaskEntity(
            accountCurrencies = accCurr ?: listOf(),
            alternativeMarkets = altMarkets?.map { it.toEntity() } ?: listOf(),
            buyingPower = buyingPower,
            canBuy = buy,
            canContinue = canContinue,
            canRefresh = refresh,
            canSell = sell,
            defaultOrderType = defaultOrderType ?: orderTypes.firstOrNull()?.ordType,
            fullquote = quote.toEntity(currency),
            legalDocuments = legalDocuments?.map { it.toEntity() } ?: listOf(),
            orderTypes = orderTypes.map {
                it.toEntity(fields)
            },
            postEvent = postEvent.toQueryParameters(),
            sendBack = sendBack.toQueryParameters(),
            stockKey = stockKey
        )
    }
}
