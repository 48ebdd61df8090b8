package com.mivetix.android.framework.search.root.data.room

import com.mivetix.android.framework.search.main.data.room.model.SearchHistoryDto

import kotlinx.coroutines.flow.Flow

interface SearchDao {

    fun getSearchHistory(): Flow<List<SearchHistoryDto>>

    fun incrementHistoryOrders()

    fun resetSearchHistory()

    /**
     * Existing orders are bumped before the upsert, so the saved entry is not bumped as well.
     */
    fun saveSearchHistory(searchHistory: SearchHistoryDto) {
        incrementHistoryOrders()
        upsertSearchHistory(searchHistory)
    }

    fun upsertSearchHistory(searchHistory: SearchHistoryDto)
}
