/*
 * Builds the presentation search response from its domain entity by converting each quote result
 * and each derivative filter with their own fromEntity functions.
 */
package com.mivetix.android.framework.search.main.presentation.model

import com.mivetix.android.framework.search.main.domain.model.SearchResponseEntity

data class SearchResponseItem(
    val quoteResults: List<SearchResultItem>,
    val filters: List<SearchDerivativeFilterItem>,
) {

    companion object {

        fun fromEntity(entity: SearchResponseEntity): SearchResponseItem {

            val quoteResults = entity.quoteResults.map(SearchResultItem::fromEntity)
            // A null filter list becomes an empty list, so filters is never null.
            val filters =
                entity.filters.orEmpty().map(SearchDerivativeFilterItem::fromEntity)
            return SearchResponseItem(quoteResults, filters)
        }
    }
}
