package com.mivetix.android.framework.charts.config

import com.github.mikephil.charting.data.LineDataSet

/**
 * Indicator lines are thin plain lines: no circles, values, fill or highlight.
 */
class IndicatorsConfig : Config<List<LineDataSet>> {
    override fun apply(target: List<LineDataSet>) {
        target.forEach { dataSet ->
            dataSet.lineWidth = LINE_WIDTH
            dataSet.setDrawCircles(false)
            dataSet.setDrawValues(false)
            dataSet.setDrawFilled(false)
            dataSet.highLightColor = android.graphics.Color.TRANSPARENT
        }
    }

    private companion object {
        const val LINE_WIDTH = 1f
    }
}
