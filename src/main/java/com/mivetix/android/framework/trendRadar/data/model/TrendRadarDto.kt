/*
 * Holds one trend radar row as parsed from the response and turns it into TrendRadarEntity, where
 * no field is nullable. quote is the only field declared non-null and is converted by its own
 * toEntity; missing market and sector names become empty strings. A missing rating and a real
 * rating of 0 look the same after mapping.
 */
package com.mivetix.android.framework.trendRadar.data.model

import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.trendRadar.domain.model.TrendRadarEntity

data class TrendRadarDto(
    val marketCapitalization: Double?,
    val marketName: String?,
    val overallRating: Double?,
    val overallRatingDifference: Double?,
    val peGrowth: Double?,
    val performanceTrend: TrendRadarTrendDto?,
    val quote: QuoteDto,
    val sectorName: String?,
    val technicalTrend: TrendRadarTrendDto?,
) {
    /**
     * Missing figures become 0 and missing trends NEUTRAL.
     */
    fun toEntity() = TrendRadarEntity(
        marketCapitalization = marketCapitalization ?: 0.0,
        marketName = marketName.orEmpty(),
        overallRating = overallRating ?: 0.0,
        overallRatingDifference = overallRatingDifference ?: 0.0,
        peGrowth = peGrowth ?: 0.0,
        performanceTrend = (performanceTrend ?: TrendRadarTrendDto.NEUTRAL).toEntity(),
        quote = quote.toEntity(),
        sectorName = sectorName.orEmpty(),
        technicalTrend = (technicalTrend ?: TrendRadarTrendDto.NEUTRAL).toEntity(),
    )
}
