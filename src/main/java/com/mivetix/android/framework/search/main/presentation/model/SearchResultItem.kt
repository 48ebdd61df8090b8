/*
 * Holds one search result for display; fromEntity copies market, name, price and request
 * parameters as they are and converts the nested quote through QuoteItem.fromEntity.
 */
package com.mivetix.android.framework.search.main.presentation.model

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.domain.model.SearchResultEntity

data class SearchResultItem(
    val market: String,
    val name: String,
    val price: String?,
    val quote: QuoteItem,
    val requestParams: String?,
) {
    companion object {

        fun fromEntity(entity: SearchResultEntity) = SearchResultItem(
            entity.market,
            entity.name,
            entity.price,
            QuoteItem.fromEntity(entity.quote),
            entity.requestParams,
        )
    }
}
