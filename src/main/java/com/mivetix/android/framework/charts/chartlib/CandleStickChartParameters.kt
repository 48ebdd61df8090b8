package com.mivetix.android.framework.charts.chartlib

/**
 * Candle width options of [CandleStickRendererExtended]: with [isUseCustomGranularity], each
 * candle body is [candleGranularity] x units wide, for charts whose x is a time in seconds rather
 * than an index.
 */
class CandleStickChartParameters(
    var isUseCustomGranularity: Boolean = false,
    var candleGranularity: Float = 0f,
)
