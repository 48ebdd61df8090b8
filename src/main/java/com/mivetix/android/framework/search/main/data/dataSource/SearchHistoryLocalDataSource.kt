/*
 * Contract for local search history: an observable list of entries, plus save and reset operations
 * that each return a Flow<Unit>.
 */
package com.mivetix.android.framework.search.main.data.dataSource

import com.mivetix.android.framework.search.main.data.model.SearchHistoryDto
import kotlinx.coroutines.flow.Flow

interface SearchHistoryLocalDataSource {

    val searchHistory: Flow<List<SearchHistoryDto>>

    fun saveSearchHistory(searchHistory: SearchHistoryDto): Flow<Unit>

    fun resetSearchHistory(): Flow<Unit>
}
