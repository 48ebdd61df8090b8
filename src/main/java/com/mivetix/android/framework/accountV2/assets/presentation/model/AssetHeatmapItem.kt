/*
 * Adapts an asset into a heat-map entry whose colour and size both come from the asset's daily
 * change percentage. Its label puts the bold, enlarged symbol on one line and the formatted
 * percentage on the next. fromEntity builds the wrapped asset by handing the entities to
 * AssetItem.Asset.fromEntity.
 */
package com.mivetix.android.framework.accountV2.assets.presentation.model

import android.graphics.Typeface
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans

import com.mivetix.android.framework.accountV2.assets.domain.model.AssetEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.DisplayValueEntity
import com.mivetix.android.framework.common.extensions.withCurrency
import com.mivetix.android.framework.view.HeatMapView

import java.math.BigDecimal

data class AssetHeatmapItem(
    val asset: AssetItem.Asset
) : HeatMapView.HeatMapEntry {

    /**
     * The raw value is cast to BigDecimal, so a FormattedValueItem holding any other type throws
     * ClassCastException here; a BigDecimal of -1.25 yields -1.25.
     */
    override fun getColorDimensionValue(): Double = (asset.dailyChangePercent.value as BigDecimal).toDouble()

    /**
     * Reads the same percentage as the colour dimension, so the two dimensions always carry the
     * same number.
     */
    override fun getSizeDimensionValue(): Double = (asset.dailyChangePercent.value as BigDecimal).toDouble()

    override fun getHeatMapLabel(): CharSequence = buildSpannedString {
        // Symbol line is enlarged and bold, including its line break
        inSpans(RelativeSizeSpan(SYMBOL_RELATIVE_SIZE), StyleSpan(Typeface.BOLD)) {
            appendLine(asset.symbol.formattedValue)
        }
        append(asset.dailyChangePercent.formattedValue.withCurrency(asset.dailyChangePercent.suffix))
    }

    companion object {
        /**
         * RelativeSizeSpan multiplies the text size by this factor, so 10sp base text draws the
         * symbol at 12sp.
         */
        private const val SYMBOL_RELATIVE_SIZE = 1.2f

        fun fromEntity(
            entity: AssetEntity,
            displayValue: DisplayValueEntity
        ) = AssetHeatmapItem(
            asset = AssetItem.Asset.fromEntity(entity, displayValue)
        )
    }
}
