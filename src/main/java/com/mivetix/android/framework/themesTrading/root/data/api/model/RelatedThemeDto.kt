/*
 * Maps a related theme from the service's form to the domain form. Every field passes across by
 * name except risk and term, which arrive as ordinals and become enum values.
 */
package com.mivetix.android.framework.themesTrading.root.data.api.model

import com.mivetix.android.framework.themesTrading.list.domain.model.RelatedThemeEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingRiskEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingTermEntity
import java.util.Date

/**
 * A related theme as the service sends it; risk and term are ordinals.
 */
data class RelatedThemeDto(
    val available: Boolean,
    val color: String,
    val dailyPerformance: Double,
    val inceptionDate: Date,
    val modificationDate: Date,
    val nameMainThemeCategory: String,
    val nameSecondThemeCategory: String?,
    val nameThirdThemeCategory: String?,
    val overallPerformance: Double,
    val risk: Int,
    val slidingHalfyearPerformance: Double?,
    val slidingMonthPerformance: Double?,
    val slidingQuarterPerformance: Double?,
    val slidingYearPerformance: Double?,
    val status: Int,
    val term: Int,
    val themeId: String,
    val title: String,
) {
    /**
     * Example: risk 2 becomes MID and term 3 becomes LONG. An out-of-range ordinal such as 7 or -1
     * becomes ALL, because getOrNull returns null for it. No other field is checked here, so
     * available and status pass on unchanged.
     */
    fun toEntity() = RelatedThemeEntity(
        available = available,
        color = color,
        dailyPerformance = dailyPerformance,
        inceptionDate = inceptionDate,
        modificationDate = modificationDate,
        nameMainThemeCategory = nameMainThemeCategory,
        nameSecondThemeCategory = nameSecondThemeCategory,
        nameThirdThemeCategory = nameThirdThemeCategory,
        overallPerformance = overallPerformance,
        risk = ThemeTradingRiskEntity.fromOrdinal(risk),
        slidingHalfyearPerformance = slidingHalfyearPerformance,
        slidingMonthPerformance = slidingMonthPerformance,
        slidingQuarterPerformance = slidingQuarterPerformance,
        slidingYearPerformance = slidingYearPerformance,
        status = status,
        term = ThemeTradingTermEntity.fromOrdinal(term),
        themeId = themeId,
        title = title,
    )
}
