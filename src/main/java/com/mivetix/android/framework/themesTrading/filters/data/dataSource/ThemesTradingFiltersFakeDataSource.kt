/*
 * Supplies theme categories from a bundled JSON asset, read through loadJsonListResult, in place
 * of the service.
 */
package com.mivetix.android.framework.themesTrading.filters.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonListResult
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto
import kotlinx.coroutines.flow.Flow

/**
 * The categories exist in one language only.
 */
class ThemesTradingFiltersFakeDataSource : ThemesTradingFiltersDataSource, FakeDataSource {
    /**
     * [lang] goes unused: the asset path is fixed, so every language gets the same list.
     */
    override fun getCategories(lang: String): Flow<Result<List<ThemesTradingCategoryDto>>> =
        loadJsonListResult("themesTrading/categories.json")
}
