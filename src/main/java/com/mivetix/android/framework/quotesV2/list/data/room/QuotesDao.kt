package com.mivetix.android.framework.quotesV2.list.data.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.mivetix.android.framework.quotesV2.root.data.room.model.QuoteDto
import kotlinx.coroutines.flow.Flow

/**
 * Cached quotes, keyed by stock key (implemented by QuotesDao_Impl).
 */
@Dao
interface QuotesDao {

    @Upsert
    fun saveQuotes(dtos: List<QuoteDto>)

    /** Emits null while the quote is not cached. */
    @Query("SELECT * FROM quote WHERE `key` = :stockKey")
    fun getQuote(stockKey: String): Flow<QuoteDto?>

    @Query("SELECT * FROM quote WHERE `key` IN (:stockKeys)")
    fun getQuotes(stockKeys: List<String>): Flow<List<QuoteDto>>
}
