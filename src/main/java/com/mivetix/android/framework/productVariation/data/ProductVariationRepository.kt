package com.mivetix.android.framework.productVariation.data

import com.mivetix.android.framework.productVariation.data.dataSource.ProductVariationDataSource
import com.mivetix.android.framework.productVariation.data.model.ProductVariationModeDto
import com.mivetix.android.framework.productVariation.domain.ProductVariationRepositoryInterface
import com.mivetix.android.framework.productVariation.domain.model.ProductVariationModeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProductVariationRepository(
    private val productVariationDataSource: ProductVariationDataSource,
) : ProductVariationRepositoryInterface {

    override fun getDisplayMode(): Flow<ProductVariationModeEntity> =
        productVariationDataSource.getDisplayMode().map { it.toEntity() }

    override fun setDisplayMode(displayMode: ProductVariationModeEntity) =
        productVariationDataSource.setDisplayMode(ProductVariationModeDto.fromEntity(displayMode))
}
