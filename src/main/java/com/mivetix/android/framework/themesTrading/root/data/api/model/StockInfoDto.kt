package com.mivetix.android.framework.themesTrading.root.data.api.model

import com.mivetix.android.framework.themesTrading.list.domain.model.StockInfoEntity

/**
 * An instrument of a theme as the service sends it; [weight] is in percent.
 */
data class StockInfoDto(
    val currency: String,
    val isin: String,
    val name: String?,
    val stockExchange: Int,
    val weight: Double?,
) {
    fun toEntity() = StockInfoEntity(
        currency = currency,
        isin = isin,
        name = name,
        stockExchange = stockExchange,
        weight = weight ?: 0.0,
    )
}
