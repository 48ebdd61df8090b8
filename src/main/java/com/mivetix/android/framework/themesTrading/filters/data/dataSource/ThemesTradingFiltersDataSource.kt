/*
 * Contract for a source of theme categories in a requested language, given as DTOs in a Result
 * flow.
 */
package com.mivetix.android.framework.themesTrading.filters.data.dataSource

import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto
import kotlinx.coroutines.flow.Flow

interface ThemesTradingFiltersDataSource {
    fun getCategories(lang: String): Flow<Result<List<ThemesTradingCategoryDto>>>
}
