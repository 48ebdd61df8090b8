/*
 * Builds the trend radar card from the domain entity. The overall rating is clamped to the star
 * range, each aspect that has a grade becomes a labelled icon in a fixed order, and a blank report
 * address becomes null.
 */
package com.mivetix.android.framework.market.detail.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.model.TrendRadarDetailEntity
import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.model.TrendRadarDetailGradeEntity

/**
 * The trend radar card: the overall rating out of [maxRating] stars, one icon per graded aspect,
 * and the report address.
 */
data class TrendRadarDetailItem(
    val overallRating: Float,
    val maxRating: Int,
    val grades: List<Grade>,
    val reportUrl: String?,
) {
    /**
     * One aspect row: the aspect's label and the icon for its grade.
     */
    data class Grade(@StringRes val labelRes: Int, @DrawableRes val iconRes: Int)

    companion object {
        /**
         * Number of stars shown, and the upper bound of the clamp. A rating of 7.3 becomes 5.0,
         * while a missing or negative rating becomes 0.0.
         */
        private const val MAX_RATING = 5

        /** Aspects without a grade are left out. */
        fun fromEntity(entity: TrendRadarDetailEntity) = TrendRadarDetailItem(
            overallRating = (entity.overallRating ?: 0.0).toFloat().coerceIn(0f, MAX_RATING.toFloat()),
            maxRating = MAX_RATING,
            grades = listOfNotNull(
                entity.analystRecommendationGrade?.let { Grade(R.string.sq_analysts_recommendation, it.iconRes()) },
                entity.fundamentalGrade?.let { Grade(R.string.sq_fundamental, it.iconRes()) },
                entity.technicalGrade?.let { Grade(R.string.sq_technical, it.iconRes()) },
                entity.performanceGrade?.let { Grade(R.string.sq_performance, it.iconRes()) },
                entity.riskGrade?.let { Grade(R.string.sq_risk, it.iconRes()) },
            ),
            reportUrl = entity.reportUrl?.takeIf { it.isNotBlank() },
        )

        /**
         * Exhaustive over the three grades, so a new grade needs an icon here before the code
         * compiles.
         */
        private fun TrendRadarDetailGradeEntity.iconRes(): Int = when (this) {
            TrendRadarDetailGradeEntity.HIGH -> R.drawable.sq_ic_grade_high
            TrendRadarDetailGradeEntity.LOW -> R.drawable.sq_ic_grade_low
            TrendRadarDetailGradeEntity.NEUTRAL -> R.drawable.sq_ic_grade_neutral
        }
    }
}
