package com.mivetix.android.framework.charts.chartlib

/**
 * Bar width options of [BarChartRendererExtended]: with [isUseCustomGranularity], each bar is
 * [barGranularity] x units wide instead of the bar data's width.
 */
class BarChartParameters(
    var isUseCustomGranularity: Boolean = false,
    var barGranularity: Float = 0f,
)
