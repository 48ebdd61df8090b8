package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.quotesV2.root.data.room.model.QuoteDto
import kotlinx.coroutines.flow.Flow

/**
 * Quotes cached on the device.
 */
interface QuotesListLocalDataSource {

    /** Emits nothing while the quote is not cached. */
    fun getQuote(key: String): Flow<Result<QuoteDto>>

    fun getQuotes(keys: List<String>): Flow<Result<List<QuoteDto>>>

    fun saveQuote(quote: QuoteDto): Flow<Result<Unit>>

    fun saveQuotes(quotes: List<QuoteDto>): Flow<Result<Unit>>
}
