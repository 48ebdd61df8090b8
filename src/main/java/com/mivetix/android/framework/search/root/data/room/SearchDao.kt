/*
 * Stores search history in Room and emits it as a Flow sorted by ascending order value. Saving
 * adds one to every existing row's order before the upsert, so an entry saved with order 0 sorts
 * first.
 */
package com.mivetix.android.framework.search.root.data.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.mivetix.android.framework.search.main.data.room.model.SearchHistoryDto
import kotlinx.coroutines.flow.Flow

/**
 * The search history (implemented by SearchDao_Impl).
 */
@Dao
abstract class SearchDao {

    /** Most recent first. */
    @Query("SELECT * FROM search_history ORDER BY `order`")
    abstract fun getSearchHistory(): Flow<List<SearchHistoryDto>>

    /**
     * Shifts all rows in one statement; this works on an empty table too.
     */
    @Query("UPDATE search_history SET `order` = `order` + 1")
    abstract fun incrementHistoryOrders()

    @Query("DELETE FROM search_history")
    abstract fun resetSearchHistory()

    /**
     * Runs the increment and the upsert atomically. If the upsert matches an existing row, the
     * saved order value replaces that row's incremented one.
     */
    @Transaction
    open fun saveSearchHistory(searchHistory: SearchHistoryDto) {
        incrementHistoryOrders()
        upsertSearchHistory(searchHistory)
    }

    @Upsert
    abstract fun upsertSearchHistory(searchHistory: SearchHistoryDto)
}
