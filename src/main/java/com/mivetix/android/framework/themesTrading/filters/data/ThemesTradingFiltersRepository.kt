/*
 * Serves theme categories to the domain layer by combining a language-specific source with an
 * on-device store through the shared loadDataResult helper. DTOs from either source become
 * ThemesTradingCategoryEntity values on the way out. Loaded entities are turned back into
 * ThemesTradingCategoryDto before they are handed to the store.
 */
package com.mivetix.android.framework.themesTrading.filters.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.themesTrading.filters.data.dataSource.ThemesTradingFiltersDataSource
import com.mivetix.android.framework.themesTrading.filters.data.dataSource.ThemesTradingFiltersLocalDataSource
import com.mivetix.android.framework.themesTrading.filters.domain.ThemesTradingFiltersRepositoryInterface
import com.mivetix.android.framework.themesTrading.filters.domain.model.ThemesTradingCategoryEntity
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto
import kotlinx.coroutines.flow.Flow

/**
 * Both sources are interfaces, so the fake, remote and Room implementations can be swapped without
 * changing this class.
 */
class ThemesTradingFiltersRepository(
    private val themesTradingFiltersDataSource: ThemesTradingFiltersDataSource,
    private val themesTradingFiltersLocalDataSource: ThemesTradingFiltersLocalDataSource,
) : ThemesTradingFiltersRepositoryInterface, CachedRepository {

    /**
     * The stored categories, then the ones loaded in [lang], which replace them in the store.
     */
    override fun getCategories(lang: String): Flow<Result<List<ThemesTradingCategoryEntity>>> =
        loadDataResult(
            { themesTradingFiltersLocalDataSource.getCategories().mapListResult { it.toEntity() } },
            { themesTradingFiltersDataSource.getCategories(lang).mapListResult { it.toEntity() } },
            { categories ->
                themesTradingFiltersLocalDataSource.saveCategories(categories.map { ThemesTradingCategoryDto.fromEntity(it) })
            },
        )
}
