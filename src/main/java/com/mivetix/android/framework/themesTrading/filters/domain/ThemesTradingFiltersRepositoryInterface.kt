/*
 * Domain-side contract for theme categories in a given language, so that use cases depend on it
 * and not on the data layer.
 */
package com.mivetix.android.framework.themesTrading.filters.domain

import com.mivetix.android.framework.themesTrading.filters.domain.model.ThemesTradingCategoryEntity
import kotlinx.coroutines.flow.Flow

interface ThemesTradingFiltersRepositoryInterface {
    fun getCategories(lang: String): Flow<Result<List<ThemesTradingCategoryEntity>>>
}
