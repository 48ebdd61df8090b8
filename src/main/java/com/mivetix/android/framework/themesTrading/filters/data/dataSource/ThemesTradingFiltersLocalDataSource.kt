/*
 * Contract for the on-device store of theme categories, read as a flow and written as a whole
 * list.
 */
package com.mivetix.android.framework.themesTrading.filters.data.dataSource

import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto
import kotlinx.coroutines.flow.Flow

interface ThemesTradingFiltersLocalDataSource {
    /**
     * Takes no language, so a read returns whatever list was saved last.
     */
    fun getCategories(): Flow<Result<List<ThemesTradingCategoryDto>>>

    /**
     * Replaces every stored category.
     */
    fun saveCategories(categories: List<ThemesTradingCategoryDto>): Flow<Result<Unit>>
}
