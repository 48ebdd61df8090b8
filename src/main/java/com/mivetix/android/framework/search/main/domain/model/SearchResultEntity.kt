package com.mivetix.android.framework.search.main.domain.model

import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity

/**
 * One instrument found. An underlying also carries the request parameters that search its
 * derivatives.
 */
data class SearchResultEntity(
    val market: String,
    val name: String,
    val price: String?,
    val quote: QuoteEntity,
    val requestParams: String? = null,
)
