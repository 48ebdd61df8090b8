/*
 * Holds the trend radar detail payload as received from the API, with every field nullable, and
 * converts it into the domain entity.
 */
package com.mivetix.android.framework.quotesV2.trendRadarDetail.data.model

import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.model.TrendRadarDetailEntity

data class TrendRadarDetailDto(
    val analystRecommendationGrade: TrendRadarDetailGradeDto?,
    val fundamentalGrade: TrendRadarDetailGradeDto?,
    val name: String?,
    val overallRating: Double?,
    val performanceGrade: TrendRadarDetailGradeDto?,
    val reportUrl: String?,
    val riskGrade: TrendRadarDetailGradeDto?,
    val technicalGrade: TrendRadarDetailGradeDto?,
) {
    /**
     * The stock key is not in the payload, so the caller supplies it; null grades stay null and
     * each present grade maps by its constant name.
     */
    fun toEntity(stockKey: String): TrendRadarDetailEntity {
        return TrendRadarDetailEntity(
            analystRecommendationGrade = analystRecommendationGrade?.toEntity(),
            fundamentalGrade = fundamentalGrade?.toEntity(),
            name = name,
            overallRating = overallRating,
            performanceGrade = performanceGrade?.toEntity(),
            reportUrl = reportUrl,
            riskGrade = riskGrade?.toEntity(),
            stockKey = stockKey,
            technicalGrade = technicalGrade?.toEntity(),
        )
    }
}
