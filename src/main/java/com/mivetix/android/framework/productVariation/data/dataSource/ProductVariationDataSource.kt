package com.mivetix.android.framework.productVariation.data.dataSource

import com.mivetix.android.framework.productVariation.data.model.ProductVariationModeDto
import kotlinx.coroutines.flow.Flow

interface ProductVariationDataSource {

    /** The chosen mode, then each later change. */
    fun getDisplayMode(): Flow<ProductVariationModeDto>

    fun setDisplayMode(displayMode: ProductVariationModeDto)
}
