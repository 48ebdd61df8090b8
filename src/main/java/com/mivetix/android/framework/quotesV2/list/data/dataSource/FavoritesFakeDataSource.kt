/*
 * Keeps the favorite stock keys in one MutableStateFlow in the companion, so every instance reads
 * and writes the same list. getStockKeys hands out that flow, and the add, remove and set flows
 * change it only when collected.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/**
 * Favorites kept in memory for the app's process, shared by every instance. They start unset, so
 * the default favorites show first.
 */
class FavoritesFakeDataSource : FavoritesDataSource, FakeDataSource {

    override fun getStockKeys(): Flow<List<String>?> = stockKeys

    override fun addStockKey(stockKey: String): Flow<Boolean> = flow {
        // Unset favorites read as empty here, so the first add stores only that key.
        val current = stockKeys.value.orEmpty()
        val added = stockKey !in current
        if (added) stockKeys.value = current + stockKey
        emit(added)
    }

    override fun removeStockKey(stockKey: String): Flow<Boolean> = flow {
        val current = stockKeys.value.orEmpty()
        val removed = stockKey in current
        if (removed) stockKeys.value = current - stockKey
        emit(removed)
    }

    override fun setQuotes(quotes: List<QuoteDto>?): Flow<Unit> = flow {
        // Null sets the flow back to null, so getStockKeys emits null again.
        stockKeys.value = quotes?.map(QuoteDto::key)
        emit(Unit)
    }

    private companion object {
        val stockKeys = MutableStateFlow<List<String>?>(null)
    }
}
