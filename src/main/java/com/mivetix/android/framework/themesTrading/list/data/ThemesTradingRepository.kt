/*
 * Serves investment themes and the user's sorting choice to the domain layer. Themes come from a
 * language-specific source and an on-device store, combined by loadDataResult. Loaded DTOs become
 * ThemeTradingEntity values, are filtered, and are saved back as ThemeTradingDetailedDto. The
 * sorting choice lives in a separate data source and is converted between SortingMethodDto and
 * SortingMethodEntity by constant name, so the two enums must keep identical names.
 */
package com.mivetix.android.framework.themesTrading.list.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingDataSource
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingLocalDataSource
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingSortingDataSource
import com.mivetix.android.framework.themesTrading.list.data.model.SortingMethodDto
import com.mivetix.android.framework.themesTrading.list.domain.ThemesTradingRepositoryInterface
import com.mivetix.android.framework.themesTrading.list.domain.model.SortingMethodEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDetailedDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ThemesTradingRepository(
    private val themesTradingDataSource: ThemesTradingDataSource,
    private val themesTradingLocalDataSource: ThemesTradingLocalDataSource,
    private val themesTradingSortingDataSource: ThemesTradingSortingDataSource,
) : ThemesTradingRepositoryInterface, CachedRepository {

    /**
     * The stored themes, then the ones loaded in [lang], which replace them in the store. Only
     * available, published themes are passed on, as the store keeps them.
     */
    override fun getThemesTrading(lang: String): Flow<Result<List<ThemeTradingEntity>>> =
        loadDataResult(
            { themesTradingLocalDataSource.getThemesTrading().mapResult { themes -> themes.map { it.toEntity() } } },
            {
                // The filter runs after toEntity, so it reads the entity's fields. It keeps loaded
                // themes in line with the store's read, which asks the DAO only for available
                // themes with STATUS_PUBLISHED. Example: an available theme with another status is
                // dropped here.
                themesTradingDataSource.getThemesTrading(lang).mapResult { themes ->
                    themes.map { it.toEntity() }
                        .filter { it.available && it.status == ThemeTradingDetailedDto.STATUS_PUBLISHED }
                }
            },
            { themes -> themesTradingLocalDataSource.saveThemesTrading(themes.map { ThemeTradingDetailedDto.fromEntity(it) }) },
        )

    /**
     * Each DTO the sorting source emits is mapped by name through valueOf, which throws if
     * SortingMethodEntity lacks that name.
     */
    override fun getSortingMethod(): Flow<SortingMethodEntity> =
        themesTradingSortingDataSource.getSortingMethod().map { it.toEntity() }

    /**
     * Writes through to the sorting source. Readers of getSortingMethod see the change only when
     * that source's flow emits it.
     */
    override fun setSortingMethod(sortingMethod: SortingMethodEntity) =
        themesTradingSortingDataSource.setSortingMethod(SortingMethodDto.fromEntity(sortingMethod))
}
