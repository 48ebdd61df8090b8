package com.mivetix.android.framework.productVariation.domain

import com.mivetix.android.framework.productVariation.domain.model.ProductVariationModeEntity
import kotlinx.coroutines.flow.Flow

class ProductVariationUseCases(
    private val productVariationRepository: ProductVariationRepositoryInterface,
) {
    fun getDisplayMode(): Flow<ProductVariationModeEntity> = productVariationRepository.getDisplayMode()

    fun setDisplayMode(displayMode: ProductVariationModeEntity) = productVariationRepository.setDisplayMode(displayMode)
}
