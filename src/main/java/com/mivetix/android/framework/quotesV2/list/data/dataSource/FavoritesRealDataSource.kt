/*
 * Stores the favorites as one comma-joined string in SharedPreferences and parses it back on each
 * read. The add and remove flows read the current keys, change them and write them back when
 * collected, and setQuotes writes or removes the whole value.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Favorites kept in the app's SharedPreferences, the keys joined by commas; an empty string is an
 * empty list, a missing value means unset.
 */
class FavoritesRealDataSource(private val preferences: SharedPreferences) : FavoritesDataSource {

    /**
     * For example "A,,B" gives [A, B] and "" gives an empty list, while a missing value gives
     * null; consecutive equal lists are dropped.
     */
    override fun getStockKeys(): Flow<List<String>?> =
        preferences.getStringAsFlow(FAVORITES_KEY, null)
            .map { stored -> stored?.split(SEPARATOR)?.filter { it.isNotEmpty() } }
            .distinctUntilChanged()

    /**
     * Unlike getStockKeys, an unset value reads as empty here, so adding to unset favorites starts
     * a list with just that key.
     */
    private fun storedKeys(): List<String> =
        preferences.getString(FAVORITES_KEY, null)?.split(SEPARATOR)?.filter { it.isNotEmpty() }.orEmpty()

    private fun store(keys: List<String>?) {
        preferences.edit {
            if (keys == null) remove(FAVORITES_KEY) else putString(FAVORITES_KEY, keys.joinToString(SEPARATOR))
        }
    }

    override fun addStockKey(stockKey: String): Flow<Boolean> = flow {
        val current = storedKeys()
        val added = stockKey !in current
        if (added) store(current + stockKey)
        emit(added)
    }

    override fun removeStockKey(stockKey: String): Flow<Boolean> = flow {
        val current = storedKeys()
        val removed = stockKey in current
        if (removed) store(current - stockKey)
        emit(removed)
    }

    override fun setQuotes(quotes: List<QuoteDto>?): Flow<Unit> = flow {
        store(quotes?.map(QuoteDto::key))
        emit(Unit)
    }

    private companion object {
        const val FAVORITES_KEY = "favorites_stock_keys"
        const val SEPARATOR = ","
    }
}
