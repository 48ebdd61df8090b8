package com.mivetix.android.framework.charts.model

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.mivetix.android.framework.charts.chartlib.LineDataSetExtended
import com.mivetix.android.framework.charts.model.time.TimeRanges
import com.mivetix.android.framework.chartsV2.chart.domain.model.PointEntity

/**
 * The points of one chart with their header, and the data sets built from them. The x of a point
 * is its index when [useIndex] is set (daily and longer periods), otherwise its flattened time in
 * the sessions (intraday periods).
 */
class ChartModel(
    val header: ChartHeader,
    val points: List<PointEntity>,
) {
    val pointCount: Int
        get() = points.size

    val firstClose: Float?
        get() = points.firstOrNull()?.close

    val lastClose: Float?
        get() = points.lastOrNull()?.close

    private fun xOf(index: Int, point: PointEntity, timeRange: TimeRanges, useIndex: Boolean): Float =
        if (useIndex) index.toFloat() else timeRange.getFlattenedValue(point.time)

    /** The flattened x of the last point, or null without points. */
    fun getLastXValue(timeRange: TimeRanges): Float? =
        points.lastOrNull()?.let { timeRange.getFlattenedValue(it.time) }

    /** Closing prices; null without points. */
    fun getLineDataSet(timeRange: TimeRanges, useIndex: Boolean): LineDataSet? =
        points.takeIf { it.isNotEmpty() }
            ?.mapIndexed { index, point -> Entry(xOf(index, point, timeRange, useIndex), point.close, point) }
            ?.let { LineDataSetExtended(it, "") }

    fun getCandlestickDataSet(timeRange: TimeRanges, useIndex: Boolean): CandleDataSet? =
        points.takeIf { it.isNotEmpty() }
            ?.mapIndexed { index, point ->
                CandleEntry(xOf(index, point, timeRange, useIndex), point.high, point.low, point.open, point.close, point)
            }
            ?.let { CandleDataSet(it, "") }

    fun getVolumeDataSet(timeRange: TimeRanges, useIndex: Boolean): BarDataSet? =
        points.takeIf { it.isNotEmpty() }
            ?.mapIndexed { index, point -> BarEntry(xOf(index, point, timeRange, useIndex), point.volume.toFloat(), point) }
            ?.let { BarDataSet(it, "") }
}
