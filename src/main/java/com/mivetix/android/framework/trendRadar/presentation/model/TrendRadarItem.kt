/*
 * Builds the presentation model for one trend radar row from its domain entity. Nested trend and
 * quote entities go through their own fromEntity mappers.
 */
package com.mivetix.android.framework.trendRadar.presentation.model

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.trendRadar.domain.model.TrendRadarEntity

internal data class TrendRadarItem(
    val marketCapitalization: Double,
    val marketName: String,
    val overallRating: Float,
    val overallRatingDifference: Double,
    val peGrowth: Double,
    val performanceTrend: TrendRadarTrendItem,
    val quote: QuoteItem,
    val sectorName: String,
    val technicalTrend: TrendRadarTrendItem,
) {
    companion object {

        /**
         * Scale factor applied to the entity's overall rating.
         */
        const val MAX_RATING = 5
        /**
         * overallRating is multiplied by MAX_RATING and narrowed to Float, so an entity rating of
         * 0.7 becomes 3.5f. overallRatingDifference is copied unscaled and stays in the entity's
         * units.
         */
        fun fromEntity(entity: TrendRadarEntity) = TrendRadarItem(
            marketCapitalization = entity.marketCapitalization,
            marketName = entity.marketName,
            overallRating = (entity.overallRating * MAX_RATING).toFloat(),
            overallRatingDifference = entity.overallRatingDifference,
            peGrowth = entity.peGrowth,
            performanceTrend = TrendRadarTrendItem.fromEntity(entity.performanceTrend),
            quote = QuoteItem.fromEntity(entity.quote),
            sectorName = entity.sectorName,
            technicalTrend = TrendRadarTrendItem.fromEntity(entity.technicalTrend),
        )
    }
}
