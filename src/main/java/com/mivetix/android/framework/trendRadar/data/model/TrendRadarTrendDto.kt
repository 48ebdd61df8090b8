/*
 * Trend direction as parsed; toEntity maps by name, so the constants must match
 * TrendRadarTrendEntity.
 */
package com.mivetix.android.framework.trendRadar.data.model

import com.mivetix.android.framework.trendRadar.domain.model.TrendRadarTrendEntity

enum class TrendRadarTrendDto {
    NEGATIVE,
    NEUTRAL,
    POSITIVE,
    ;

    fun toEntity() = TrendRadarTrendEntity.valueOf(name)
}
