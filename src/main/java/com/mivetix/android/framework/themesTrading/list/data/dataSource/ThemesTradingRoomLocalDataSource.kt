/*
 * Room-backed store of investment themes. DAO flows are adapted to Result flows by mapToResult,
 * and writes run through saveValues with the injected dispatcher provider.
 */
package com.mivetix.android.framework.themesTrading.list.data.dataSource

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.themesTrading.root.data.room.ThemesTradingDao
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDetailedDto
import kotlinx.coroutines.flow.Flow

internal class ThemesTradingRoomLocalDataSource(
    private val themesTradingDao: ThemesTradingDao,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) : ThemesTradingLocalDataSource, RoomDataSource {

    /**
     * The query fixes available = true and STATUS_PUBLISHED. This matches the filter the
     * repository applies to loaded themes, so stored and freshly loaded lists hold the same kind
     * of theme.
     */
    override fun getThemesTrading(): Flow<Result<List<ThemeTradingDetailedDto>>> =
        themesTradingDao.getThemesTrading(available = true, status = ThemeTradingDetailedDto.STATUS_PUBLISHED)
            .mapToResult()

    override fun saveThemesTrading(themesTrading: List<ThemeTradingDetailedDto>): Flow<Result<Unit>> =
        saveValues(coroutineDispatchersProvider) { themesTradingDao.saveThemesTrading(themesTrading) }.mapToResult()
}
