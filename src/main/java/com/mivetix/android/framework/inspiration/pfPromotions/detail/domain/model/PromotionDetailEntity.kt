package com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.model

data class PromotionDetailEntity(
    val id: Long,
    val markets: List<PromotionMarketEntity>,
    val stockKeys: List<String>,
) {
    /**
     * The stock keys listed on one of [exchangeIds]; all of them when no market is chosen.
     */
    fun getStockKeys(exchangeIds: Set<String>): List<String> =
        if (exchangeIds.isEmpty()) {
            stockKeys
        } else {
            stockKeys.filter { it.split(STOCK_KEY_SEPARATOR).getOrNull(EXCHANGE_INDEX) in exchangeIds }
        }

    private companion object {
        const val STOCK_KEY_SEPARATOR = "_"
        const val EXCHANGE_INDEX = 1
    }
}
