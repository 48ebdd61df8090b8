package com.mivetix.android.framework.themesTrading.list.domain.model

/**
 * An instrument of a theme; [weight] is its share of the theme's portfolio in percent.
 */
data class StockInfoEntity(
    val currency: String,
    val isin: String,
    val name: String?,
    val stockExchange: Int,
    val weight: Double,
) {
    /**
     * The key quotes are requested with, "ISIN_EXCHANGE_CURRENCY".
     */
    val stockKey: String
        get() = "${isin}_${stockExchange}_$currency"
}
