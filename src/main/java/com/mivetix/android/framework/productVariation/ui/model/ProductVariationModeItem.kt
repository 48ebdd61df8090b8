package com.mivetix.android.framework.productVariation.ui.model

import com.mivetix.android.framework.productVariation.domain.model.ProductVariationModeEntity

/**
 * A click on a variation moves to the next constant, in declaration order.
 */
enum class ProductVariationModeItem {
    PERCENT,
    ABSOLUTE;

    fun toEntity(): ProductVariationModeEntity = ProductVariationModeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: ProductVariationModeEntity): ProductVariationModeItem = valueOf(entity.name)
    }
}
