/*
 * Entry point for the filter categories. It hands the locale string to the repository unchanged,
 * where it is used as the lang query value.
 */
package com.mivetix.android.framework.themesTrading.filters.domain

import com.mivetix.android.framework.themesTrading.filters.domain.model.ThemesTradingCategoryEntity
import kotlinx.coroutines.flow.Flow

class ThemesTradingFiltersUseCases(
    private val themesTradingFiltersRepository: ThemesTradingFiltersRepositoryInterface,
) {
    fun getCategories(locale: String): Flow<Result<List<ThemesTradingCategoryEntity>>> =
        themesTradingFiltersRepository.getCategories(locale)
}
