/*
 * Room-backed store of theme categories. The DAO's plain flows become Result flows through
 * mapToResult. Reads come straight from the DAO, and writes go through saveValues with the
 * injected dispatcher provider.
 */
package com.mivetix.android.framework.themesTrading.filters.data.dataSource

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.themesTrading.root.data.room.ThemesTradingDao
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemesTradingCategoryDto
import kotlinx.coroutines.flow.Flow

internal class ThemesTradingFiltersRoomLocalDataSource(
    private val themesTradingDao: ThemesTradingDao,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) : ThemesTradingFiltersLocalDataSource, RoomDataSource {

    /**
     * Has no language filter, so a read returns the last saved list, whatever language it was
     * loaded in.
     */
    override fun getCategories(): Flow<Result<List<ThemesTradingCategoryDto>>> =
        themesTradingDao.getCategories().mapToResult()

    /**
     * Whether old rows are removed depends on ThemesTradingDao.saveCategories, which receives the
     * list unchanged.
     */
    override fun saveCategories(categories: List<ThemesTradingCategoryDto>): Flow<Result<Unit>> =
        saveValues(coroutineDispatchersProvider) { themesTradingDao.saveCategories(categories) }.mapToResult()
}
