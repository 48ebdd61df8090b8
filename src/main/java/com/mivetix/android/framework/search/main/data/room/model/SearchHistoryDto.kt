package com.mivetix.android.framework.search.main.data.room.model

import androidx.room.Entity

/**
 * A row of search_history. A query is kept once per type; [order] 0 is the most recent search.
 */
@Entity(tableName = "search_history", primaryKeys = ["query", "productType"])
data class SearchHistoryDto(
    val order: Int,
    val productType: SearchTypeDto,
    val query: String,
)
