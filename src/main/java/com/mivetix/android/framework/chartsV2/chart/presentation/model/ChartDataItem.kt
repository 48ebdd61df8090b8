package com.mivetix.android.framework.chartsV2.chart.presentation.model

import androidx.annotation.ColorRes
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.mivetix.android.framework.chartsV2.chart.domain.model.ChartPointEntity
import com.mivetix.android.framework.chartsV2.chart.presentation.mpAndroidChart.Entry
import kotlin.ranges.LongRange

/**
 * A simple class for one set of data.
 * We made this instead of using library's DataSets because
 * it handle colors with resources and not just integers.
 */
sealed class ChartDataItem(open val xAxisBoundaries: LongRange) {

    /**
     * Its boundaries are LongRange.EMPTY, so any code reading xAxisBoundaries gets an empty range
     * instead of null.
     */
    object EmptyDataItem : ChartDataItem(LongRange.EMPTY)

    data class LineDataItem(
        val entries: List<Entry>,
        val labelRes: Int,
        @ColorRes val lineColorRes: Int,
        @ColorRes val fillColorRes: Int,
        override val xAxisBoundaries: LongRange
    ) : ChartDataItem(xAxisBoundaries) {

        companion object {
            /**
             * Maps each point to one Entry in the same order, x in seconds after the first
             * point (each entry's data is its point). Boundaries are always
             * LongRange.EMPTY here, whatever the point times are, so callers needing axis limits
             * must build the item directly.
             */
            fun fromPoints(
                points: List<ChartPointEntity>,
                labelRes: Int,
                @ColorRes lineColorRes: Int,
                @ColorRes fillColorRes: Int
            ): LineDataItem = LineDataItem(
                points.map { Entry(it, points.first().time) },
                labelRes,
                lineColorRes,
                fillColorRes,
                LongRange.EMPTY
            )
        }
    }

    /**
     * The color list is kept apart from the entries and is not checked against their size.
     */
    data class BarDataItem(
        val entries: List<BarEntry>,
        val colorResList: List<Int>,
        val startAtZero: Boolean,
        override val xAxisBoundaries: LongRange
    ) : ChartDataItem(xAxisBoundaries)

    data class CandleSticksDataItem(
        val entries: List<CandleEntry>,
        override val xAxisBoundaries: LongRange
    ) : ChartDataItem(xAxisBoundaries)
}
