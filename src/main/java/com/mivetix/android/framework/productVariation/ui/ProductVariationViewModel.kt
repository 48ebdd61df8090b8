package com.mivetix.android.framework.productVariation.ui

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.productVariation.domain.ProductVariationUseCases
import com.mivetix.android.framework.productVariation.ui.model.ProductVariationModeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProductVariationViewModel(
    private val productVariationUseCases: ProductVariationUseCases,
) : ViewModel() {

    val displayMode: Flow<ProductVariationModeItem> =
        productVariationUseCases.getDisplayMode().map { ProductVariationModeItem.fromEntity(it) }

    fun setDisplayMode(displayMode: ProductVariationModeItem) =
        productVariationUseCases.setDisplayMode(displayMode.toEntity())
}
