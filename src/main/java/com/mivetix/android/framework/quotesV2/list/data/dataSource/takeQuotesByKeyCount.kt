package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto

// Returns at most as many fake quotes as keys were requested.
internal fun takeQuotesByKeyCount(quotes: List<QuoteDto>, keys: List<String>): List<QuoteDto> {
    // Keys are not matched to quotes: 3 keys over 5 quotes return the first 3.
    return quotes.take(keys.size)
}
