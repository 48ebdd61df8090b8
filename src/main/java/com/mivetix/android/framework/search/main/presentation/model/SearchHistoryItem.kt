/*
 * Converts a domain search history record into a presentation item, mapping the product type
 * through SearchTypeItem.fromEntity and copying the query unchanged.
 */
package com.mivetix.android.framework.search.main.presentation.model

import com.mivetix.android.framework.search.main.domain.model.SearchHistoryEntity

data class SearchHistoryItem(
    val productType: SearchTypeItem,
    val query: String,
) {
    companion object {

        fun fromEntity(entity: SearchHistoryEntity) =
            SearchHistoryItem(SearchTypeItem.fromEntity(entity.productType), entity.query)
    }
}
