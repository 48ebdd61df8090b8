/*
 * Domain trend direction, filled by name from TrendRadarTrendDto.
 */
package com.mivetix.android.framework.trendRadar.domain.model

enum class TrendRadarTrendEntity {
    NEGATIVE,
    NEUTRAL,
    POSITIVE,
}
