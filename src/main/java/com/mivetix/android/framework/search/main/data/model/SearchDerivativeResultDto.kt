/*
 * Wraps one derivative search response and converts it, with all nested results and filters, into
 * the domain response entity.
 */
package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.search.main.domain.model.SearchResponseEntity

data class SearchDerivativeResultDto(
    val filters: List<SearchDerivativeFilterDto>?,
    val quoteResults: List<SearchResultDto>,
    val selectedUnderlying: SearchResultDto?
) {
    fun toEntity(): SearchResponseEntity {
        // A null filter list becomes empty, and filters whose type cannot be mapped are skipped,
        // so three filters with one unknown type give two entities.
        val filtersEntities = filters.orEmpty().mapNotNull { it.toEntity() }
        val quoteResultsEntities = quoteResults.map { it.toEntity() }
        val selectedUnderlyingEntity = selectedUnderlying?.toEntity()
        return SearchResponseEntity(
            quoteResults = quoteResultsEntities,
            selectedUnderlying = selectedUnderlyingEntity,
            filters = filtersEntities
        )
    }
}
