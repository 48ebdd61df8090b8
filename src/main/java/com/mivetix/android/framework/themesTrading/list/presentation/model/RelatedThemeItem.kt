/*
 * Turns a RelatedThemeEntity into what a related theme's tile shows: the category names joined
 * into one string, a parsed color int, the performance as a number and as formatted text, and
 * optional label resources for risk and term.
 */
package com.mivetix.android.framework.themesTrading.list.presentation.model

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.toFormattedPercent
import com.mivetix.android.framework.themesTrading.list.domain.model.RelatedThemeEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingRiskEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingTermEntity

/**
 * A related theme's tile: title, categories, sliding-month performance (overall when unknown),
 * risk and term.
 */
data class RelatedThemeItem(
    val categories: String,
    @ColorInt val color: Int,
    val id: String,
    val performance: Double,
    val formattedPerformance: String,
    @StringRes val riskLabelRes: Int?,
    @StringRes val termLabelRes: Int?,
    val title: String,
) {
    companion object {
        /**
         * Names are joined with this dot and no spaces, e.g. "Tech·Energy".
         */
        private const val CATEGORIES_SEPARATOR = "·"

        /**
         * Color.parseColor throws IllegalArgumentException for a color string it cannot parse, so
         * one bad color fails the whole mapping.
         */
        fun fromEntity(entity: RelatedThemeEntity): RelatedThemeItem {
            // Example: slidingMonthPerformance null and overallPerformance 12.5 give 12.5, which
            // feeds both the number and the formatted text.
            val performance = entity.slidingMonthPerformance ?: entity.overallPerformance
            // listOfNotNull drops a null second or third name, so no stray separator appears.
            return RelatedThemeItem(
                categories = listOfNotNull(
                    entity.nameMainThemeCategory,
                    entity.nameSecondThemeCategory,
                    entity.nameThirdThemeCategory,
                ).joinToString(CATEGORIES_SEPARATOR),
                color = Color.parseColor(entity.color),
                id = entity.themeId,
                performance = performance,
                formattedPerformance = performance.toFormattedPercent(),
                riskLabelRes = when (entity.risk) {
                    ThemeTradingRiskEntity.LOW -> R.string.sq_low_risk
                    ThemeTradingRiskEntity.MID -> R.string.sq_mid_risk
                    ThemeTradingRiskEntity.HIGH -> R.string.sq_high_risk
                    // ALL is the filter value, so no risk label is shown. An unknown ordinal from
                    // the service also lands here through fromOrdinal.
                    ThemeTradingRiskEntity.ALL -> null
                },
                termLabelRes = when (entity.term) {
                    ThemeTradingTermEntity.SHORT -> R.string.sq_short_term
                    ThemeTradingTermEntity.MID -> R.string.sq_mid_term
                    ThemeTradingTermEntity.LONG -> R.string.sq_long_term
                    // Likewise, ALL, including any unknown term ordinal, gives no term label.
                    ThemeTradingTermEntity.ALL -> null
                },
                title = entity.title,
            )
        }
    }
}
