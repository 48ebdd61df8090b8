package com.mivetix.android.framework.accountV2.assets.domain.model

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import java.math.BigDecimal

/**
 * A position of the portfolio. displayPrice tells whether price is the bid or the last price.
 */
data class AssetEntity(
    val dailyChange: PriceEntity,
    val dailyChangePercent: PriceEntity,
    val displayPrice: DisplayPrice,
    val gain: PriceEntity,
    val gainPercent: PriceEntity,
    val isTradable: Boolean,
    val price: PriceEntity,
    val quantity: BigDecimal,
    val stockKeyEntity: StockKeyEntity,
    val symbol: String,
    val total: PriceEntity,
    val unitCost: PriceEntity,
) {
    val stockKey: StockKeyEntity
        get() = stockKeyEntity

    enum class DisplayPrice {
        BID,
        LAST,
    }
}
