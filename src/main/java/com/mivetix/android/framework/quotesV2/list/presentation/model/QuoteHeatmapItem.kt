package com.mivetix.android.framework.quotesV2.list.presentation.model

import android.graphics.Typeface
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.view.HeatMapView

/**
 * A quote in the heat map: coloured and sized by its change percent, labelled with its symbol (the
 * name for currencies) above the change.
 */
data class QuoteHeatmapItem(val quote: QuoteItem) : HeatMapView.HeatMapEntry {

    override fun getColorDimensionValue(): Double = quote.lastChangePercent ?: 0.0

    override fun getSizeDimensionValue(): Double = quote.lastChangePercent ?: 0.0

    override fun getHeatMapLabel(): CharSequence = buildSpannedString {
        inSpans(RelativeSizeSpan(SYMBOL_RELATIVE_SIZE), StyleSpan(Typeface.BOLD)) {
            appendLine(if (quote.isCurrency) quote.name else quote.symbol)
        }
        append(quote.readableLastChangePercent.ifEmpty { "-" })
    }

    companion object {
        private const val SYMBOL_RELATIVE_SIZE = 1.2f

        fun fromEntity(entity: QuoteEntity) = QuoteHeatmapItem(QuoteItem.fromEntity(entity))
    }
}
