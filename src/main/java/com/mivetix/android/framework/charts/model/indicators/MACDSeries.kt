package com.mivetix.android.framework.charts.model.indicators

import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.LineDataSet

/**
 * The MACD indicator: its line and signal line, the histogram of their difference and the zero
 * line.
 */
data class MACDSeries(
    val macdSeries: List<LineDataSet>,
    val histo: BarDataSet,
    val origin: LimitLine,
)
