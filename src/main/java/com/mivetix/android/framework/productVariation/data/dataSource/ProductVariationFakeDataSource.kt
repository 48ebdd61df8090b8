package com.mivetix.android.framework.productVariation.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.productVariation.data.model.ProductVariationModeDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the mode in memory; every instance starts in percent.
 */
class ProductVariationFakeDataSource : ProductVariationDataSource, FakeDataSource {

    private val displayMode = MutableStateFlow(ProductVariationModeDto.PERCENT)

    override fun getDisplayMode(): Flow<ProductVariationModeDto> = displayMode

    override fun setDisplayMode(displayMode: ProductVariationModeDto) {
        this.displayMode.value = displayMode
    }
}
