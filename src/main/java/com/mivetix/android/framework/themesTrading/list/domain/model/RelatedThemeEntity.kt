package com.mivetix.android.framework.themesTrading.list.domain.model

import java.util.Date

/**
 * Another theme shown on a theme's page, with the figures its tile needs.
 */
data class RelatedThemeEntity(
    val available: Boolean,
    val color: String,
    val dailyPerformance: Double,
    val inceptionDate: Date,
    val modificationDate: Date,
    val nameMainThemeCategory: String,
    val nameSecondThemeCategory: String?,
    val nameThirdThemeCategory: String?,
    val overallPerformance: Double,
    val risk: ThemeTradingRiskEntity,
    val slidingHalfyearPerformance: Double?,
    val slidingMonthPerformance: Double?,
    val slidingQuarterPerformance: Double?,
    val slidingYearPerformance: Double?,
    val status: Int,
    val term: ThemeTradingTermEntity,
    val themeId: String,
    val title: String,
)
