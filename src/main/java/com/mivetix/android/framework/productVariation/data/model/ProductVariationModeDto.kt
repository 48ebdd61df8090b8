package com.mivetix.android.framework.productVariation.data.model

import com.mivetix.android.framework.productVariation.domain.model.ProductVariationModeEntity

/** Stored by constant name. */
enum class ProductVariationModeDto {
    PERCENT,
    ABSOLUTE;

    fun toEntity(): ProductVariationModeEntity = ProductVariationModeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: ProductVariationModeEntity): ProductVariationModeDto = valueOf(entity.name)
    }
}
