/*
 * Keeps detailed theme trading records in Room. Reads hand back the DAO's own flow. Saves go
 * through the shared saveValues helper together with the injected dispatcher provider.
 */
package com.mivetix.android.framework.themesTrading.detail.data.dataSource

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.themesTrading.root.data.room.ThemesTradingDao
import com.mivetix.android.framework.themesTrading.root.data.room.model.ThemeTradingDetailedDto

import kotlinx.coroutines.flow.Flow

internal class ThemeTradingRoomLocalDataSource(
    private val themesTradingDao: ThemesTradingDao,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider
) : ThemeTradingLocalDataSource, RoomDataSource {

    override fun getThemeTrading(themeId: String): Flow<ThemeTradingDetailedDto?> {
        // The DAO flow is returned without wrapping, so whatever the query emits when no row
        // exists or the row changes reaches callers directly.
        return themesTradingDao.getThemeTrading(themeId)
    }

    override fun saveThemeTrading(themeTrading: ThemeTradingDetailedDto): Flow<Unit> {
        // The DAO write sits inside the lambda given to saveValues, so it runs only when that
        // helper invokes it, with the supplied dispatchers available to it.
        return saveValues(coroutineDispatchersProvider) {
            themesTradingDao.saveThemeTrading(themeTrading)
        }
    }
}
