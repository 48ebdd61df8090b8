package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.search.main.domain.model.SearchResultEntity

/**
 * An underlying found by the search, with the request parameters ("underlyingKey=...&...") that
 * search the derivatives on it.
 */
data class SearchUnderlyingResultDto(
    val market: String,
    val name: String,
    val price: String?,
    val fullQuote: QuoteDto,
    val requestParams: String?,
) {
    fun toEntity() = SearchResultEntity(
        market = market,
        name = name,
        price = price,
        quote = fullQuote.toEntity(),
        requestParams = requestParams,
    )
}
