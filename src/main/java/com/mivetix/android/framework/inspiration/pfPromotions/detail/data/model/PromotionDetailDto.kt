package com.mivetix.android.framework.inspiration.pfPromotions.detail.data.model

import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.model.PromotionDetailEntity

/**
 * The instruments of a promotion, as stock keys ("ISIN_EXCHANGE_CURRENCY"), and the markets they
 * trade on.
 */
data class PromotionDetailDto(
    val id: Long,
    val markets: List<PromotionMarketDto>?,
    val stockKeys: List<String>?,
) {
    fun toEntity() = PromotionDetailEntity(
        id = id,
        markets = markets.orEmpty().map { it.toEntity() },
        stockKeys = stockKeys.orEmpty(),
    )
}
