/*
 * Converts a domain theme-trading entity into a display model whose fields are already formatted
 * strings, a parsed colour int and Android resource ids, so the UI only reads values. fromEntity
 * builds the item by calling private helpers, each of which derives one field. The risk and term
 * helpers throw IllegalArgumentException for an unmatched value, so a bad entity fails the whole
 * conversion instead of yielding a partial item. getColor is the only Composable part and picks a
 * theme colour from the sign of performance when it is composed.
 */
package com.mivetix.android.framework.themesTrading.list.presentation.model

import android.graphics.Color
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.toFormattedDate
import com.mivetix.android.framework.common.extensions.toFormattedPercent
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingRiskEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingTermEntity

/**
 * Two performance sources coexist: formattedPerformance and performancePrefix use sliding-month
 * performance when it is present, while performance, performanceInception and
 * performanceInceptionPrefix always use overall performance.
 */
data class ThemeTradingItem(
    val categories: String,
    val color: Int,
    val description: String,
    val dividendYield: String,
    val id: String,
    val imageTitle: String,
    val imageUrl: String,
    val inceptionDate: String,
    val formattedPerformance: String,
    val performancePrefix: String,
    val performance: Double,
    val performanceDay: String,
    val performanceInception: String,
    val performanceInceptionPrefix: String,
    val relatedThemes: List<RelatedThemeItem>,
    val riskDrawableRes: Int,
    val riskLabelRes: Int,
    val termDrawableRes: Int,
    val termLabelRes: Int,
    val title: String
) {

    /**
     * Reads SQTheme, so it can only be called from composition.
     */
    @Composable
    fun getColor(): androidx.compose.ui.graphics.Color {
        // Uses overall performance, not the sliding-month figure. For example, sliding -2.0 and
        // overall 5.0 give a "▼" prefix but the positive colour.
        return when {
            performance < 0 -> SQTheme.colors.semanticNegative
            performance > 0 -> SQTheme.colors.semanticPositive
            else -> SQTheme.colors.semanticNeutral
        }
    }

    companion object {

        /**
         * Color.parseColor throws IllegalArgumentException for an unparseable colour string, so
         * this call can fail here as well as in the risk and term helpers. getPerformance is
         * called twice and gives the same value both times.
         */
        fun fromEntity(entity: ThemeTradingEntity): ThemeTradingItem =
            ThemeTradingItem(
                categories = getCategories(entity),
                color = Color.parseColor(entity.color),
                description = getDescription(entity),
                dividendYield = entity.dividendYield.toFormattedPercent(),
                id = entity.themeId,
                imageTitle = entity.imageTitle,
                imageUrl = entity.imageUrl,
                inceptionDate = getInceptionDate(entity),
                formattedPerformance = getPerformance(entity).toFormattedPercent(),
                performancePrefix = getPerformancePrefix(getPerformance(entity)),
                performance = entity.overallPerformance,
                performanceDay = entity.dailyPerformance.toFormattedPercent(),
                performanceInception = entity.overallPerformance.toFormattedPercent(),
                performanceInceptionPrefix = getPerformancePrefix(entity.overallPerformance),
                relatedThemes = entity.relatedThemes.map { RelatedThemeItem.fromEntity(it) },
                riskDrawableRes = getRiskDrawable(entity),
                riskLabelRes = getRiskLabelRes(entity),
                termDrawableRes = getTermDrawableRes(entity),
                termLabelRes = getTermLabelRes(entity),
                title = entity.title
            )

        /**
         * listOfNotNull drops missing names. For example, "Tech", null and "Energy" give
         * "Tech·Energy", and all null gives an empty string.
         */
        private fun getCategories(entity: ThemeTradingEntity): String =
            listOfNotNull(
                entity.nameMainThemeCategory,
                entity.nameSecondThemeCategory,
                entity.nameThirdThemeCategory
            ).joinToString(CATEGORIES_SEPARATOR)

        /**
         * A null or blank long description, such as "  ", falls back to shortDescription.
         */
        private fun getDescription(entity: ThemeTradingEntity) =
            entity.longDescription?.takeUnless { it.isBlank() } ?: entity.shortDescription

        private fun getInceptionDate(entity: ThemeTradingEntity): String =
            entity.inceptionDate.toFormattedDate()

        /**
         * When sliding-month performance is null, the overall performance is used.
         */
        private fun getPerformance(entity: ThemeTradingEntity) =
            entity.slidingMonthPerformance ?: entity.overallPerformance

        /**
         * Any risk other than LOW, MID or HIGH throws and aborts fromEntity.
         */
        private fun getRiskDrawable(entity: ThemeTradingEntity) =
            when (val risk = entity.risk) {
                ThemeTradingRiskEntity.LOW -> R.drawable.sq_ic_risk_low
                ThemeTradingRiskEntity.MID -> R.drawable.sq_ic_risk_mid
                ThemeTradingRiskEntity.HIGH -> R.drawable.sq_ic_risk_high
                else -> throw IllegalArgumentException("Unknown risk value $risk")
            }

        /**
         * Must cover the same risk cases as getRiskDrawable so the icon and label always match.
         */
        private fun getRiskLabelRes(entity: ThemeTradingEntity) =
            when (val risk = entity.risk) {
                ThemeTradingRiskEntity.LOW -> R.string.sq_low_risk
                ThemeTradingRiskEntity.MID -> R.string.sq_mid_risk
                ThemeTradingRiskEntity.HIGH -> R.string.sq_high_risk
                else -> throw IllegalArgumentException("Unknown risk value $risk")
            }

        /**
         * Any term other than SHORT, MID or LONG throws and aborts fromEntity.
         */
        private fun getTermDrawableRes(entity: ThemeTradingEntity) =
            when (val term = entity.term) {
                ThemeTradingTermEntity.SHORT -> R.drawable.sq_ic_term_short
                ThemeTradingTermEntity.MID -> R.drawable.sq_ic_term_mid
                ThemeTradingTermEntity.LONG -> R.drawable.sq_ic_term_long
                else -> throw IllegalArgumentException("Unknown term value $term")
            }

        /**
         * Must cover the same term cases as getTermDrawableRes so the icon and label always match.
         */
        private fun getTermLabelRes(entity: ThemeTradingEntity) =
            when (val term = entity.term) {
                ThemeTradingTermEntity.SHORT -> R.string.sq_short_term
                ThemeTradingTermEntity.MID -> R.string.sq_mid_term
                ThemeTradingTermEntity.LONG -> R.string.sq_long_term
                else -> throw IllegalArgumentException("Unknown term value $term")
            }

        /**
         * Only strictly signed values get an arrow. Both 0.0 and -0.0 fail both comparisons and
         * map to the stable prefix.
         */
        private fun getPerformancePrefix(performance: Double): String =
            when {
                performance < 0 -> PERFORMANCE_PREFIX_DOWN
                performance > 0 -> PERFORMANCE_PREFIX_UP
                else -> PERFORMANCE_PREFIX_STABLE
            }

        /**
         * Joined without surrounding spaces, so any spacing has to be part of the separator
         * itself.
         */
        private const val CATEGORIES_SEPARATOR = "·"
        private const val PERFORMANCE_PREFIX_DOWN = "▼"
        private const val PERFORMANCE_PREFIX_STABLE = "▶"
        private const val PERFORMANCE_PREFIX_UP = "▲"

    }

}
