package com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.model

/**
 * The trend radar of a quote: an overall rating and grades per aspect, with a report to download.
 */
data class TrendRadarDetailEntity(
    val analystRecommendationGrade: TrendRadarDetailGradeEntity?,
    val fundamentalGrade: TrendRadarDetailGradeEntity?,
    val name: String?,
    val overallRating: Double?,
    val performanceGrade: TrendRadarDetailGradeEntity?,
    val reportUrl: String?,
    val riskGrade: TrendRadarDetailGradeEntity?,
    val stockKey: String,
    val technicalGrade: TrendRadarDetailGradeEntity?,
)
