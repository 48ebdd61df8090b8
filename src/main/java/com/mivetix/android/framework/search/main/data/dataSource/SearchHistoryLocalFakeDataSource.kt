/*
 * Serves a fixed in-memory search history so search can run without storage. searchHistory exposes
 * a state flow seeded with five entries. Save and reset each emit a single Unit and never touch
 * that list, so collectors always see the same history.
 */
package com.mivetix.android.framework.search.main.data.dataSource

import com.mivetix.android.framework.search.main.data.model.SearchHistoryDto
import com.mivetix.android.framework.search.main.data.model.SearchTypeDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

class SearchHistoryLocalFakeDataSource : SearchHistoryLocalDataSource {

    /**
     * Entries reach collectors in this written order; nothing here sorts them.
     */
    private val history = MutableStateFlow(
        listOf(
            SearchHistoryDto(2, SearchTypeDto.ALL, "sqn"),
            SearchHistoryDto(1, SearchTypeDto.SHARE, "abbn"),
            SearchHistoryDto(4, SearchTypeDto.CRYPTO, "XBT"),
            SearchHistoryDto(3, SearchTypeDto.CURRENCY, "eur_chf"),
            SearchHistoryDto(5, SearchTypeDto.OPTION, "ubsg")
        )
    )

    override val searchHistory: Flow<List<SearchHistoryDto>>
        get() = history

    override fun saveSearchHistory(searchHistory: SearchHistoryDto) = flowOf(Unit)

    override fun resetSearchHistory() = flowOf(Unit)
}
