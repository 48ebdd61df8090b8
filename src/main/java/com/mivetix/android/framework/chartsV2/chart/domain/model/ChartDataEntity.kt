package com.mivetix.android.framework.chartsV2.chart.domain.model

/**
 * A loaded series: reference (previous close) price, trading sessions as from/to pairs in seconds,
 * points, and the exchange time zone as an offset in hours.
 */
data class ChartDataEntity(
    val referencePrice: Float,
    val periods: List<Long>,
    val points: List<PointEntity>,
    val timeZone: Float,
)
