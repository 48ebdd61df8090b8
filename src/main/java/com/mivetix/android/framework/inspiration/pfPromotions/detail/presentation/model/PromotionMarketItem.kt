/*
 * Presentation row for one market of a promotion, pairing the entity's exchange id and name with a
 * selection flag.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation.model

import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.model.PromotionMarketEntity

data class PromotionMarketItem(
    val exchangeId: String,
    val marketName: String,
    val isSelected: Boolean,
) {
    companion object {
        /**
         * The selection is passed in by the caller, not read from the entity.
         */
        fun fromEntity(entity: PromotionMarketEntity, isSelected: Boolean) = PromotionMarketItem(
            exchangeId = entity.exchangeId,
            marketName = entity.marketName,
            isSelected = isSelected,
        )
    }
}
