/*
 * Backs search history with a Room DAO. Reads take SearchDao.getSearchHistory and convert its rows
 * through SearchHistoryDto.fromDto. Writes run the DAO call inside saveValues, which supplies the
 * Flow<Unit> the interface requires.
 */
package com.mivetix.android.framework.search.main.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.search.main.data.model.SearchHistoryDto
import com.mivetix.android.framework.search.root.data.room.SearchDao
import kotlinx.coroutines.flow.Flow

class SearchHistoryRoomLocalDataSource(
    private val searchDao: SearchDao
) : SearchHistoryLocalDataSource, RoomDataSource {

    override val searchHistory: Flow<List<SearchHistoryDto>>
        get() = searchDao.getSearchHistory().mapList { SearchHistoryDto.fromDto(it) }

    /**
     * The entry is converted with toDto before it reaches the DAO; reset below likewise delegates
     * wholly to the DAO.
     */
    override fun saveSearchHistory(searchHistory: SearchHistoryDto): Flow<Unit> = saveValues {
        searchDao.saveSearchHistory(searchHistory.toDto())
    }

    override fun resetSearchHistory(): Flow<Unit> = saveValues {
        searchDao.resetSearchHistory()
    }
}
