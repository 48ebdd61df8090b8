package com.mivetix.android.framework.charts.model

/**
 * Chart data that is not a point: the reference (previous close) price, the exchange time zone as
 * an offset in hours, and the trading sessions as from/to pairs in seconds.
 */
class ChartHeader(
    val referencePrice: Float,
    val timeZone: Float,
    val periods: LongArray,
)
