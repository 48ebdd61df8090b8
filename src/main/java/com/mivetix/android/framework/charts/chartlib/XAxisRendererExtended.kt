package com.mivetix.android.framework.charts.chartlib

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The extended x-axis renderer: labels can be put at given x values (e.g. the start of each
 * trading day) instead of evenly spaced ones.
 */
class XAxisRendererExtended(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer,
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {

    private var customEntries: FloatArray? = null

    /** Null goes back to evenly spaced labels. */
    fun setCustomEntries(entries: FloatArray?) {
        customEntries = entries
    }

    override fun computeAxisValues(min: Float, max: Float) {
        val entries = customEntries
        if (entries == null) {
            super.computeAxisValues(min, max)
        } else {
            val visible = entries.filter { it in min..max }.toFloatArray()
            mAxis.mEntries = visible
            mAxis.mEntryCount = visible.size
            mAxis.mDecimals = 0
        }
    }
}
