/*
 * Turns a theme record received from the API into the domain ThemeTradingEntity. The data class
 * only holds the raw fields, and toEntity builds the entity in a single pass. Nested stock and
 * related-theme DTOs are converted through their own toEntity methods. The integer risk and term
 * codes become entity values via fromOrdinal, and every other field is handed over unchanged. The
 * conversion keeps no state of its own, so calling it again on the same instance repeats the same
 * steps.
 */
package com.mivetix.android.framework.themesTrading.root.data.api.model

import com.mivetix.android.framework.themesTrading.list.domain.model.StockInfoEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingRiskEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingTermEntity
import java.util.Date

/**
 * Only the properties typed with ? may hold null, and each of them maps to a nullable argument of
 * the entity. The others, such as the dates and most performance figures, are non-null here and
 * are passed on as they are.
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
    val index: StockInfoDto?,
    val largeTile: Int,
    val longDescription: String,
    val mainThemeCategory: String,
    val modificationDate: Date,
    val nameMainThemeCategory: String,
    val nameSecondThemeCategory: String?,
    val nameThirdThemeCategory: String?,
    val overallPerformance: Double,
    val performanceBasedOnStructuredProduct: Boolean,
    val portfolio: List<StockInfoDto>,
    val promoted: Boolean,
    val promotedImageTitle: String,
    val promotedImageUrl: String,
    val publicUrl: String?,
    val referenceCurrency: String?,
    val relatedThemes: List<RelatedThemeDto>,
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
    val structuredProduct: StockInfoDto?,
    val suggestedImageTitle: String,
    val suggestedImageUrl: String,
    val term: Int,
    val themeId: String,
    val thirdThemeCategory: String?,
    val title: String,
    val trending: Int,
) {

    // Converts the nested values first into locals and then assembles the entity from those locals
    // plus the plain fields.
    fun toEntity(): ThemeTradingEntity {
        // The safe call keeps an absent index as null instead of failing. The local shadows the
        // property, so the entity gets the converted value, not the DTO.
        val index = this.index?.toEntity()

        // Mapping keeps the portfolio's order and size, so an empty portfolio yields an empty
        // list; the result is passed as the entity's portfolio.
        val indexes: List<StockInfoEntity> = this.portfolio.map { stockInfo: StockInfoDto -> stockInfo.toEntity() }

        // Each related theme is converted one to one in list order.
        val related = this.relatedThemes.map { stockInfo: RelatedThemeDto -> stockInfo.toEntity() }

        // The raw risk number is resolved by fromOrdinal, so which entity value a given number
        // such as 2 yields, and what happens outside its range, is decided there.
        val themeTradingRiskEntity: ThemeTradingRiskEntity = ThemeTradingRiskEntity.fromOrdinal(this.risk)

        // Like index, a missing structured product stays null rather than being converted.
        val structuredProduct: StockInfoEntity? = this.structuredProduct?.toEntity()

        // The term code goes through the same fromOrdinal lookup as risk, on its own entity type.
        val termEntity: ThemeTradingTermEntity = ThemeTradingTermEntity.fromOrdinal(this.term)

        // Named arguments make the order irrelevant; only index, portfolio, relatedThemes, risk,
        // structuredProduct and term use the converted locals.
        return ThemeTradingEntity(
            author = this.author,
            available = this.available,
            color = this.color,
            creationDate = this.creationDate,
            dailyPerformance = this.dailyPerformance,
            dividendYield = this.dividendYield,
            eTradingWidget = this.eTradingWidget,
            geographicalZone = this.geographicalZone,
            imageTitle = this.imageTitle,
            imageUrl = this.imageUrl,
            inceptionDate = this.inceptionDate,
            index = index,
            largeTile = this.largeTile,
            longDescription = this.longDescription,
            mainThemeCategory = this.mainThemeCategory,
            modificationDate = this.modificationDate,
            nameMainThemeCategory = this.nameMainThemeCategory,
            nameSecondThemeCategory = this.nameSecondThemeCategory,
            nameThirdThemeCategory = this.nameThirdThemeCategory,
            overallPerformance = this.overallPerformance,
            performanceBasedOnStructuredProduct = this.performanceBasedOnStructuredProduct,
            portfolio = indexes,
            promoted = this.promoted,
            promotedImageTitle = this.promotedImageTitle,
            promotedImageUrl = this.promotedImageUrl,
            publicUrl = this.publicUrl,
            referenceCurrency = this.referenceCurrency,
            relatedThemes = related,
            risk = themeTradingRiskEntity,
            secondThemeCategory = this.secondThemeCategory,
            shortDescription = this.shortDescription,
            slidingHalfyearPerformance = this.slidingHalfyearPerformance,
            slidingMonthPerformance = this.slidingMonthPerformance,
            slidingQuarterPerformance = this.slidingQuarterPerformance,
            slidingYearPerformance = this.slidingYearPerformance,
            smallImageTitle = this.smallImageTitle,
            smallImageUrl = this.smallImageUrl,
            status = this.status,
            structuredProduct = structuredProduct,
            suggestedImageTitle = this.suggestedImageTitle,
            suggestedImageUrl = this.suggestedImageUrl,
            term = termEntity,
            themeId = this.themeId,
            thirdThemeCategory = this.thirdThemeCategory,
            title = this.title,
            trending = this.trending
        )
    }

}
