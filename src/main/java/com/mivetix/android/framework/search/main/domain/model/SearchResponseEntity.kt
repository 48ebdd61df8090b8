package com.mivetix.android.framework.search.main.domain.model

/**
 * The results of a search. A derivative search also names the underlying searched on and the
 * filters it can be narrowed with.
 */
data class SearchResponseEntity(
    val quoteResults: List<SearchResultEntity>,
    val selectedUnderlying: SearchResultEntity? = null,
    val filters: List<SearchDerivativeFilterEntity>? = null,
)
