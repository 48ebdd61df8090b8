package com.mivetix.android.framework.chartsV2.chart.domain.model

/**
 * One chart point: prices of the interval starting at [time] (seconds) and its volume.
 */
data class PointEntity(
    val close: Float,
    val high: Float,
    val low: Float,
    val open: Float,
    val time: Long,
    val volume: Int,
)
