package com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation.model

import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.model.PromotionDetailEntity

/**
 * The markets of a promotion with the ones chosen to filter its quotes. A single market needs no
 * filter.
 */
data class PromotionMarketsFilterItem(
    val markets: List<PromotionMarketItem>,
) {
    val showMarketsFilter: Boolean
        get() = markets.size > 1

    companion object {
        fun fromEntity(entity: PromotionDetailEntity, selectedExchangeIds: Set<String>) = PromotionMarketsFilterItem(
            markets = entity.markets.map { PromotionMarketItem.fromEntity(it, it.exchangeId in selectedExchangeIds) },
        )
    }
}
