/*
 * Turns one held asset from the response into an AssetEntity. Each nested PriceDto converts
 * itself, the display price converts by matching constant name, the integer tradable flag becomes
 * a boolean, and isin, exchangeId and currency together form a StockKeyEntity.
 */
package com.mivetix.android.framework.accountV2.assets.data.model

import com.mivetix.android.framework.accountV2.assets.domain.model.AssetEntity
import com.mivetix.android.framework.common.Tradable
import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import java.math.BigDecimal

data class AssetDto(
    val currency: String,
    val dailyChange: PriceDto,
    val dailyChangePercent: PriceDto,
    val displayPrice: DisplayPrice,
    val exchangeId: String,
    val gain: PriceDto,
    val gainPercent: PriceDto,
    val isin: String,
    val price: PriceDto,
    val quantity: BigDecimal,
    val symbol: String,
    val total: PriceDto,
    val tradable: Int,
    val unitCost: PriceDto
) {

    enum class DisplayPrice {
        BID,
        LAST;

        /**
         * valueOf throws IllegalArgumentException when AssetEntity.DisplayPrice has no constant
         * with the same name.
         */
        fun toEntity() = AssetEntity.DisplayPrice.valueOf(this.name)
    }

    /**
     * isTradable is true only when tradable equals Tradable.NATIVELY.value; any other number gives
     * false.
     */
    fun toEntity() = AssetEntity(
        dailyChange = dailyChange.toEntity(),
        dailyChangePercent = dailyChangePercent.toEntity(),
        displayPrice = displayPrice.toEntity(),
        gain = gain.toEntity(),
        gainPercent = gainPercent.toEntity(),
        isTradable = tradable == Tradable.NATIVELY.value,
        price = price.toEntity(),
        quantity = quantity,
        stockKeyEntity = StockKeyEntity(isin, exchangeId, currency),
        symbol = symbol,
        total = total.toEntity(),
        unitCost = unitCost.toEntity()
    )
}
