/*
 * Maps a single quote search hit between its domain SearchResultEntity and this data-layer form,
 * with the nested quote converted through QuoteDto.
 */
package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.search.main.domain.model.SearchResultEntity

data class SearchResultDto(
    val market: String,
    val name: String,
    val price: String?,
    val fullQuote: QuoteDto
) {
    companion object {
        fun fromEntity(entity: SearchResultEntity) = SearchResultDto(
            market = entity.market,
            name = entity.name,
            price = entity.price,
            fullQuote = QuoteDto.fromEntity(entity.quote)
        )
    }

    /**
     * requestParams has no field in this class, so fromEntity drops it and toEntity sets it to
     * null unless the caller passes a value.
     */
    fun toEntity(requestParams: String? = null) =
        SearchResultEntity(
            market = market,
            name = name,
            price = price,
            quote = fullQuote.toEntity(),
            requestParams = requestParams
        )
}
