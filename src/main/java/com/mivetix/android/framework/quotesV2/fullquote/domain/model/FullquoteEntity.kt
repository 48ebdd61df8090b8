package com.mivetix.android.framework.quotesV2.fullquote.domain.model

import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity

/**
 * The detailed figures of a quote, in display order, with the derivatives searchable on it.
 */
data class FullquoteEntity(
    val fields: List<FullquotePairEntity>,
    val key: String,
    val quote: QuoteEntity?,
    val searchMap: List<SearchMapEntryEntity>,
)
