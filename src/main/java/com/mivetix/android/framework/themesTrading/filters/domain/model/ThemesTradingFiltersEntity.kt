package com.mivetix.android.framework.themesTrading.filters.domain.model

import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingRiskEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingTermEntity

/**
 * ALL for risk or term, and no selected category, let every theme through.
 */
data class ThemesTradingFiltersEntity(
    val risk: ThemeTradingRiskEntity,
    val term: ThemeTradingTermEntity,
    val selectedCategories: Set<ThemesTradingCategoryEntity>,
) {
    /**
     * A theme matches the categories when one of its three categories is selected.
     */
    fun matches(theme: ThemeTradingEntity): Boolean {
        val categoryIds = selectedCategories.map { it.id }
        val matchesRisk = risk == ThemeTradingRiskEntity.ALL || theme.risk == risk
        val matchesTerm = term == ThemeTradingTermEntity.ALL || theme.term == term
        val matchesCategories = categoryIds.isEmpty() ||
            listOfNotNull(theme.mainThemeCategory, theme.secondThemeCategory, theme.thirdThemeCategory)
                .any { it in categoryIds }
        return matchesRisk && matchesTerm && matchesCategories
    }
}
