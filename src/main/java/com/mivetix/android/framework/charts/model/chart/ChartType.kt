/*
 * The three forms a chart can be drawn in.
 */
package com.mivetix.android.framework.charts.model.chart

enum class ChartType {
    LINECHART, BAR, CANDLESTICK
}
