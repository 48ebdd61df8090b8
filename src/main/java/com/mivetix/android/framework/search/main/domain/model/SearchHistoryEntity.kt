package com.mivetix.android.framework.search.main.domain.model

/**
 * A past search. The lower the order, the more recent the search: a new one is saved with order 0
 * and every older one moves back by one.
 */
data class SearchHistoryEntity(
    val order: Int,
    val productType: SearchTypeEntity,
    val query: String,
)
