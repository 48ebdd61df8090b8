package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.flow.Flow

/**
 * The favorites, kept on the device as an ordered list of stock keys.
 */
interface FavoritesDataSource {

    /** Null while the favorites were never set or after a reset, so the default favorites apply. */
    fun getStockKeys(): Flow<List<String>?>

    /** Emits true when the key was added, false when it was already a favorite. */
    fun addStockKey(stockKey: String): Flow<Boolean>

    /** Emits true when the key was removed, false when it was no favorite. */
    fun removeStockKey(stockKey: String): Flow<Boolean>

    /** Stores the keys of the quotes in their order; null resets to the default favorites. */
    fun setQuotes(quotes: List<QuoteDto>?): Flow<Unit>
}
