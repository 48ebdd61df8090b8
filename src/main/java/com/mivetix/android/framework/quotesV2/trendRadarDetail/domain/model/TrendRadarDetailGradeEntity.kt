/*
 * Three-level grade given to each aspect of a trend radar.
 */
package com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.model

enum class TrendRadarDetailGradeEntity {
    HIGH,
    LOW,
    NEUTRAL,
}
