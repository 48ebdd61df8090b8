package com.mivetix.android.framework.quotesV2.fullquote.domain.model

/**
 * How many derivatives of a kind exist on the quote.
 */
data class SearchMapEntryEntity(
    val quantity: Int,
    val searchType: SearchTypeEntity,
)
