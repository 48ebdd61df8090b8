package com.mivetix.android.framework.productVariation.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getEnumAsFlow
import com.mivetix.android.framework.common.preferences.PreferencesKeys
import com.mivetix.android.framework.productVariation.data.model.ProductVariationModeDto
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the mode in the app preferences; percent until changed.
 */
class ProductVariationRealDataSource(
    private val preferences: SharedPreferences,
) : ProductVariationDataSource {

    override fun getDisplayMode(): Flow<ProductVariationModeDto> =
        preferences.getEnumAsFlow(PreferencesKeys.PRODUCT_VARIATION_MODE, ProductVariationModeDto.PERCENT)

    override fun setDisplayMode(displayMode: ProductVariationModeDto) {
        preferences.edit { putString(PreferencesKeys.PRODUCT_VARIATION_MODE, displayMode.name) }
    }
}
