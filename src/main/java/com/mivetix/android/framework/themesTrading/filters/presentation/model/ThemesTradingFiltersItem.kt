/*
 * Immutable filter state whose defaults mean no filtering; it reports whether anything differs
 * from those defaults and maps itself to the domain filter entity.
 */
package com.mivetix.android.framework.themesTrading.filters.presentation.model

import com.mivetix.android.framework.themesTrading.filters.domain.model.ThemesTradingFiltersEntity

data class ThemesTradingFiltersItem(
    val risk: ThemeTradingRiskItem = DEFAULT_RISK,
    val term: ThemeTradingTermItem = DEFAULT_TERM,
    val selectedCategories: Set<ThemesTradingCategoryItem> = DEFAULT_SELECTED_CATEGORIES,
) {
    private companion object {
        val DEFAULT_RISK = ThemeTradingRiskItem.ALL
        val DEFAULT_TERM = ThemeTradingTermItem.ALL
        val DEFAULT_SELECTED_CATEGORIES = setOf<ThemesTradingCategoryItem>()
    }

    /**
     * Set equality is used, so deselecting every category counts as not customized again.
     */
    fun isCustomized(): Boolean = risk != DEFAULT_RISK ||
        term != DEFAULT_TERM ||
        selectedCategories != DEFAULT_SELECTED_CATEGORIES

    /**
     * Each category is mapped through its own toEntity, which drops isSelected and the color's
     * alpha.
     */
    fun toEntity(): ThemesTradingFiltersEntity =
        ThemesTradingFiltersEntity(
            risk = risk.toEntity(),
            term = term.toEntity(),
            selectedCategories = selectedCategories.map { it.toEntity() }.toSet(),
        )
}
