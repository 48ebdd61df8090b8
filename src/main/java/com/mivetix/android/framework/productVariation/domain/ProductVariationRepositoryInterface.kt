package com.mivetix.android.framework.productVariation.domain

import com.mivetix.android.framework.productVariation.domain.model.ProductVariationModeEntity
import kotlinx.coroutines.flow.Flow

interface ProductVariationRepositoryInterface {

    fun getDisplayMode(): Flow<ProductVariationModeEntity>

    fun setDisplayMode(displayMode: ProductVariationModeEntity)
}
