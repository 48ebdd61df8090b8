package com.mivetix.android.framework.search.main.presentation.model

import com.mivetix.android.framework.search.main.domain.model.SearchHistoryEntity

/**
 * Item usable to define a filter to apply of a global search
 */
data class SearchFilterItem(
    val query: String,
    val type: SearchTypeItem,
    val resultType: SearchResultTypeItem
) {
    /**
     * Transform current model of search into search history entity with to keep a
     * search to remember.
     */
    fun toSearchHistoryEntity(): SearchHistoryEntity {
        // Every entry gets the same id. The query is lowercased with the root locale, so queries
        // differing only in case are stored alike.
        return SearchHistoryEntity(
            order = LIFO_ORDER,
            productType = type.toEntity(),
            query = query.lowercase()
        )
    }

    private companion object {
        // Id given to every new history entry
        const val LIFO_ORDER = 0
    }
}
