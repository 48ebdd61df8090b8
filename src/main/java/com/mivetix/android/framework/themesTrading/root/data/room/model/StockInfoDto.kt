/*
 * Converts one stock between the domain StockInfoEntity and a flat record that adds three theme id
 * columns, one for each role a stock can have in a theme. The theme ids exist only on this side:
 * toEntity drops them, and fromEntity takes them as arguments rather than from the entity.
 */
package com.mivetix.android.framework.themesTrading.root.data.room.model

import com.mivetix.android.framework.themesTrading.list.domain.model.StockInfoEntity

data class StockInfoDto(
    val currency: String,
    val indexThemeId: String = "",
    val isin: String,
    val name: String?,
    val portfolioThemeId: String = "",
    val stockExchange: Int,
    val structuredProductThemeId: String = "",
    val weight: Double,
) {
    fun toEntity() = StockInfoEntity(
        currency = currency,
        isin = isin,
        name = name,
        stockExchange = stockExchange,
        weight = weight,
    )

    companion object {
        // Each id left out stays an empty string, so a caller fills only the column for the
        // stock's role; the other five fields are copied unchanged.
        fun fromEntity(
            entity: StockInfoEntity,
            indexThemeId: String = "",
            portfolioThemeId: String = "",
            structuredProductThemeId: String = ""
        ) =

            StockInfoDto(
                currency = entity.currency,
                indexThemeId = indexThemeId,
                isin = entity.isin,
                name = entity.name,
                portfolioThemeId = portfolioThemeId,
                stockExchange = entity.stockExchange,
                structuredProductThemeId = structuredProductThemeId,
                weight = entity.weight,
            )
    }
}
