package com.mivetix.android.framework.trendRadar.domain.model

import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity

/**
 * One trend radar signal. [overallRating] runs from 0 to 1.
 */
data class TrendRadarEntity(
    val marketCapitalization: Double,
    val marketName: String,
    val overallRating: Double,
    val overallRatingDifference: Double,
    val peGrowth: Double,
    val performanceTrend: TrendRadarTrendEntity,
    val quote: QuoteEntity,
    val sectorName: String,
    val technicalTrend: TrendRadarTrendEntity,
)
