/*
 * Holds one price point, and toEntity copies each field unchanged into a PointEntity.
 */
package com.mivetix.android.framework.chartsV2.chart.data.model

import com.mivetix.android.framework.chartsV2.chart.domain.model.PointEntity

data class PointDto(
    val close: Float,
    val high: Float,
    val low: Float,
    val open: Float,
    val time: Long,
    val volume: Int
) {
    fun toEntity() = PointEntity(
        close = close,
        high = high,
        low = low,
        open = open,
        time = time,
        volume = volume
    )
}
