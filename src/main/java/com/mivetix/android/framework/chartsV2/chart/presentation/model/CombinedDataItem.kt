/*
 * Bundles bar, candle-stick and line items so that they can be drawn together on one combined
 * chart. A single item can be wrapped with the factory. Callers read the shared x-axis range from
 * whichever item comes first.
 */
package com.mivetix.android.framework.chartsV2.chart.presentation.model

import kotlin.ranges.LongRange

data class CombinedDataItem(
    val barDataItems: List<ChartDataItem.BarDataItem>,
    val candleStickDataItems: List<ChartDataItem.CandleSticksDataItem>,
    val lineDataItems: List<ChartDataItem.LineDataItem>
) {

    companion object {
        /**
         * Puts the item into the list for its own type and leaves the other two lists empty, while
         * EmptyDataItem yields all three lists empty.
         */
        fun fromChartDataItem(data: ChartDataItem) = when (data) {
            is ChartDataItem.BarDataItem -> CombinedDataItem(listOf(data), emptyList(), emptyList())
            is ChartDataItem.CandleSticksDataItem -> CombinedDataItem(emptyList(), listOf(data), emptyList())
            is ChartDataItem.EmptyDataItem -> CombinedDataItem(emptyList(), emptyList(), emptyList())
            is ChartDataItem.LineDataItem -> CombinedDataItem(emptyList(), emptyList(), listOf(data))
        }
    }

    fun isEmpty() = barDataItems.isEmpty() && candleStickDataItems.isEmpty() && lineDataItems.isEmpty()

    /**
     * Takes the range from the first item, checking bars, then candles, then lines, and ignores
     * the ranges of every other item; an empty bundle gives LongRange.EMPTY.
     */
    val xAxisBoundaries: LongRange
        get() = (barDataItems + candleStickDataItems + lineDataItems).firstOrNull()?.xAxisBoundaries
            ?: LongRange.EMPTY
}
