/*
 * Bundles a theme record with its index, portfolio, structured product and related themes, and
 * converts that bundle to and from a single domain ThemeTradingEntity. toEntity merges the bundle
 * into one entity and hands each nested row to that row's own toEntity. fromEntity splits an
 * entity back apart and tags each nested row with the parent theme id so the row can be linked to
 * its theme. Stock rows lose their theme ids on the way to the domain, so fromEntity rebuilds
 * every tag from entity.themeId on each conversion back.
 */
package com.mivetix.android.framework.themesTrading.root.data.room.model

import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingRiskEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingTermEntity

/**
 * index and structuredProduct may be null when the theme has none, while portfolio and
 * relatedThemes are lists that may be empty.
 */
data class ThemeTradingDetailedDto(
    val theme: ThemeTradingDto,
    val index: StockInfoDto?,
    val portfolio: List<StockInfoDto>,
    val relatedThemes: List<RelatedThemeDto>,
    val structuredProduct: StockInfoDto?
) {
    /**
     * Copies each theme field one-to-one, except risk and term, which are stored as ints and
     * passed through fromOrdinal on the domain types. A null index or structured product stays
     * null. Empty lists map to empty lists.
     */
    fun toEntity() =

        ThemeTradingEntity(
            author = theme.author,
            available = theme.available,
            color = theme.color,
            creationDate = theme.creationDate,
            dailyPerformance = theme.dailyPerformance,
            dividendYield = theme.dividendYield,
            eTradingWidget = theme.eTradingWidget,
            geographicalZone = theme.geographicalZone,
            imageTitle = theme.imageTitle,
            imageUrl = theme.imageUrl,
            inceptionDate = theme.inceptionDate,
            index = index?.toEntity(),
            largeTile = theme.largeTile,
            longDescription = theme.longDescription,
            mainThemeCategory = theme.mainThemeCategory,
            modificationDate = theme.modificationDate,
            nameMainThemeCategory = theme.nameMainThemeCategory,
            nameSecondThemeCategory = theme.nameSecondThemeCategory,
            nameThirdThemeCategory = theme.nameThirdThemeCategory,
            overallPerformance = theme.overallPerformance,
            performanceBasedOnStructuredProduct = theme.performanceBasedOnStructuredProduct,
            portfolio = portfolio.map { it.toEntity() },
            promoted = theme.promoted,
            promotedImageTitle = theme.promotedImageTitle,
            promotedImageUrl = theme.promotedImageUrl,
            publicUrl = theme.publicUrl,
            referenceCurrency = theme.referenceCurrency,
            relatedThemes = relatedThemes.map { it.toEntity() },
            risk = ThemeTradingRiskEntity.fromOrdinal(theme.risk),
            secondThemeCategory = theme.secondThemeCategory,
            shortDescription = theme.shortDescription,
            slidingHalfyearPerformance = theme.slidingHalfyearPerformance,
            slidingMonthPerformance = theme.slidingMonthPerformance,
            slidingQuarterPerformance = theme.slidingQuarterPerformance,
            slidingYearPerformance = theme.slidingYearPerformance,
            smallImageTitle = theme.smallImageTitle,
            smallImageUrl = theme.smallImageUrl,
            status = theme.status,
            structuredProduct = structuredProduct?.toEntity(),
            suggestedImageTitle = theme.suggestedImageTitle,
            suggestedImageUrl = theme.suggestedImageUrl,
            term = ThemeTradingTermEntity.fromOrdinal(theme.term),
            themeId = theme.themeId,
            thirdThemeCategory = theme.thirdThemeCategory,
            title = theme.title,
            trending = theme.trending
        )

    companion object {
        const val STATUS_PUBLISHED = 4

        // Each stock is tagged with the theme id in the column matching its role in the theme.
        fun fromEntity(entity: ThemeTradingEntity) =

            ThemeTradingDetailedDto(
                ThemeTradingDto.fromEntity(entity),
                entity.index?.let { StockInfoDto.fromEntity(it, entity.themeId) },
                entity.portfolio.map {
                    // The named argument sends the id only to portfolioThemeId. The index call
                    // above passes it by position, which fills indexThemeId because that is the
                    // second parameter.
                    StockInfoDto.fromEntity(
                        it,
                        portfolioThemeId = entity.themeId,
                    )
                },
                entity.relatedThemes.map { RelatedThemeDto.fromEntity(it, entity.themeId) },
                entity.structuredProduct?.let {
                    // This sets only structuredProductThemeId. A theme with no structured product
                    // gets null here, not a record with empty ids.
                    StockInfoDto.fromEntity(
                        it,
                        structuredProductThemeId = entity.themeId,
                    )
                }
            )
    }
}
