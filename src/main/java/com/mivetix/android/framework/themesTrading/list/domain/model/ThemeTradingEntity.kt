/*
 * Holds one trading theme in the domain layer: its texts, images, categories, dates, performance
 * over several periods, risk, term, and the stocks in its portfolio, plus an optional index and
 * structured product. Second and third categories, public URL, reference currency and monthly
 * performance may be null, so callers must handle their absence.
 */
package com.mivetix.android.framework.themesTrading.list.domain.model

import java.util.Date

/**
 * As a data class, equality, hashCode and copy use only the constructor properties, so performance
 * is left out and is recomputed on each read; for example, a null slidingMonthPerformance with
 * overallPerformance 12.5 yields 12.5.
 */
data class ThemeTradingEntity(
    val author: String,
    val available: Boolean,
    val color: String,
    val creationDate: Date,
    val dailyPerformance: Double,
    val dividendYield: Double,
    val eTradingWidget: Boolean,
    val geographicalZone: Int,

    val imageTitle: String,
    val imageUrl: String,
    val inceptionDate: Date,
    val index: StockInfoEntity?,
    val largeTile: Int,
    val longDescription: String,
    val mainThemeCategory: String,
    val modificationDate: Date,
    val nameMainThemeCategory: String,
    val nameSecondThemeCategory: String?,
    val nameThirdThemeCategory: String?,
    val overallPerformance: Double,
    val performanceBasedOnStructuredProduct: Boolean,
    val portfolio: List<StockInfoEntity>,
    val promoted: Boolean,
    val promotedImageTitle: String,
    val promotedImageUrl: String,
    val publicUrl: String?,
    val referenceCurrency: String?,
    val relatedThemes: List<RelatedThemeEntity>,
    val risk: ThemeTradingRiskEntity,
    val secondThemeCategory: String?,
    val shortDescription: String,
    val slidingHalfyearPerformance: Double,
    val slidingMonthPerformance: Double?,
    val slidingQuarterPerformance: Double,
    val slidingYearPerformance: Double,
    val smallImageTitle: String,
    val smallImageUrl: String,
    val status: Int,
    val structuredProduct: StockInfoEntity?,
    val suggestedImageTitle: String,
    val suggestedImageUrl: String,
    val term: ThemeTradingTermEntity,
    val themeId: String,
    val thirdThemeCategory: String?,
    val title: String,
    val trending: Int
) {

    // Sliding month performance when known, otherwise the overall performance.
    val performance: Double
        get() = slidingMonthPerformance ?: overallPerformance
}
