/*
 * Holds a theme-trading record as a flat data class of plain values, nullable strings and Date
 * fields. The companion's fromEntity builds it from a ThemeTradingEntity by copying each field in
 * constructor order. Only risk and term are converted along the way, from enum constants to Int
 * ordinals.
 */
package com.mivetix.android.framework.themesTrading.root.data.room.model

import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import java.util.Date

/**
 * The properties line up one-to-one with the arguments fromEntity passes by position. Many
 * neighbouring properties share a type, mostly String, Double or Int. Reordering or inserting one
 * here without matching fromEntity would still compile but would silently put values in the wrong
 * fields. Only the properties declared with "?" accept null.
 */
data class ThemeTradingDto(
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
    val largeTile: Int,
    val longDescription: String,
    val mainThemeCategory: String,
    val modificationDate: Date,
    val nameMainThemeCategory: String,
    val nameSecondThemeCategory: String?,
    val nameThirdThemeCategory: String?,
    val overallPerformance: Double,
    val performanceBasedOnStructuredProduct: Boolean,
    val promoted: Boolean,
    val promotedImageTitle: String,
    val promotedImageUrl: String,
    val publicUrl: String?,
    val referenceCurrency: String?,
    val risk: Int,
    val secondThemeCategory: String?,
    val shortDescription: String,
    val slidingHalfyearPerformance: Double,
    val slidingMonthPerformance: Double?,
    val slidingQuarterPerformance: Double,
    val slidingYearPerformance: Double,
    val smallImageTitle: String,
    val smallImageUrl: String,
    val status: Int,
    val suggestedImageTitle: String,
    val suggestedImageUrl: String,
    val term: Int,
    val themeId: String,
    val thirdThemeCategory: String?,
    val title: String,
    val trending: Int
) {
    /**
     * Because risk and term become ordinals, the stored number depends on where the constant sits
     * in its enum declaration. The first constant gives 0 and the third gives 2. Reordering or
     * inserting enum constants therefore changes which constant an already stored number refers
     * to.
     */
    companion object {
        // Risk and term are stored as the ordinals of their enums.
        fun fromEntity(entity: ThemeTradingEntity): ThemeTradingDto = ThemeTradingDto(
            entity.author,
            entity.available,
            entity.color,
            entity.creationDate,
            entity.dailyPerformance,
            entity.dividendYield,
            entity.eTradingWidget,
            entity.geographicalZone,
            entity.imageTitle,
            entity.imageUrl,
            entity.inceptionDate,
            entity.largeTile,
            entity.longDescription,
            entity.mainThemeCategory,
            entity.modificationDate,
            entity.nameMainThemeCategory,
            entity.nameSecondThemeCategory,
            entity.nameThirdThemeCategory,
            entity.overallPerformance,
            entity.performanceBasedOnStructuredProduct,
            entity.promoted,
            entity.promotedImageTitle,
            entity.promotedImageUrl,
            entity.publicUrl,
            entity.referenceCurrency,
            entity.risk.ordinal,
            entity.secondThemeCategory,
            entity.shortDescription,
            entity.slidingHalfyearPerformance,
            entity.slidingMonthPerformance,
            entity.slidingQuarterPerformance,
            entity.slidingYearPerformance,
            entity.smallImageTitle,
            entity.smallImageUrl,
            entity.status,
            entity.suggestedImageTitle,
            entity.suggestedImageUrl,
            entity.term.ordinal,
            entity.themeId,
            entity.thirdThemeCategory,
            entity.title,
            entity.trending
        )
    }
}
