/*
 * Wire form of one market a promotion trades on, copied field for field into
 * PromotionMarketEntity.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.data.model

import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.model.PromotionMarketEntity

data class PromotionMarketDto(
    val exchangeId: String,
    val marketName: String,
) {
    fun toEntity() = PromotionMarketEntity(exchangeId = exchangeId, marketName = marketName)
}
