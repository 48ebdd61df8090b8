/*
 * Wraps QuotesDao reads and writes in Result flows through mapToResult, with writes run through
 * saveValues.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.quotesV2.list.data.room.QuotesDao
import com.mivetix.android.framework.quotesV2.root.data.room.model.QuoteDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Quotes cached in the Room database.
 */
class QuotesListRoomLocalDataSource(private val quotesDao: QuotesDao) : QuotesListLocalDataSource, RoomDataSource {

    /**
     * Null means not cached and is filtered out, so a collector waits until the quote is saved.
     */
    override fun getQuote(key: String): Flow<Result<QuoteDto>> = quotesDao.getQuote(key).filterNotNull().mapToResult()

    override fun getQuotes(keys: List<String>): Flow<Result<List<QuoteDto>>> = quotesDao.getQuotes(keys).mapToResult()

    /**
     * A single quote goes through the same DAO call as saveQuotes, as a one-element list.
     */
    override fun saveQuote(quote: QuoteDto): Flow<Result<Unit>> = saveValues { quotesDao.saveQuotes(listOf(quote)) }.mapToResult()

    override fun saveQuotes(quotes: List<QuoteDto>): Flow<Result<Unit>> = saveValues { quotesDao.saveQuotes(quotes) }.mapToResult()
}
