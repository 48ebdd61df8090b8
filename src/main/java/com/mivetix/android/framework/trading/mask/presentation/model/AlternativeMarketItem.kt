/*
 * Presentation copy of an alternative market. Selection is read through the entity's isSelected(),
 * not its field.
 */
package com.mivetix.android.framework.trading.mask.presentation.model

import com.mivetix.android.framework.trading.mask.domain.model.AlternativeMarketEntity

data class AlternativeMarketItem(
    val id: Int,
    val isSelected: Boolean,
    val label: String
) {
    companion object {
        /**
         * Copies the id and label unchanged.
         */
        fun fromEntity(entity: AlternativeMarketEntity) = AlternativeMarketItem(
            id = entity.id,
            isSelected = entity.isSelected(),
            label = entity.label
        )
    }
}
