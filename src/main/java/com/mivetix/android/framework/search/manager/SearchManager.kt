/*
 * Keeps a bounded search history in Realm ordered by recency, where order 1 is the newest entry
 * and larger numbers are older. Saving either inserts a new entry at the front or moves a matching
 * one there, shifting the others by one, and then trims anything past the limit. Removing an entry
 * closes the gap it leaves. Reads return an asynchronous query sorted by order that notifies the
 * given listener.
 */
package com.mivetix.android.framework.search.manager

import androidx.annotation.VisibleForTesting
import com.mivetix.android.framework.manager.DatabaseManager
import com.mivetix.android.framework.model.search.SearchType
import com.mivetix.android.framework.search.model.SearchHistory
import io.realm.Case
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

class SearchManager(realm: Realm) : DatabaseManager(realm) {

    fun clearSearchHistory() {
        // Trimming to size 0 deletes every entry whose order is above zero, which covers all
        // entries numbered from 1 up.
        executeTransactionAsync { trimHistoryToSize(it, 0) }
    }

    fun getSearchHistory(listener: RealmChangeListener<RealmResults<SearchHistory>>): RealmResults<SearchHistory> {
        return realm.where(SearchHistory::class.java)
            .findAllSortedAsync(SearchHistory::order.name)
            .apply {
                addChangeListener(listener)
            }
    }

    fun removeSearchHistory(searchHistory: SearchHistory) {
        // Runs synchronously, and later entries shift down before the delete; for example,
        // removing order 2 from 1..4 turns 3 and 4 into 2 and 3.
        executeTransaction {
            it.where(SearchHistory::class.java)
                .greaterThan(SearchHistory::order.name, searchHistory.order)
                .findAll()
                .forEach { entry -> entry.order -= 1 }

            searchHistory.deleteFromRealm()
        }
    }

    fun saveSearchHistoryEntry(searchQuery: String, searchType: SearchType) {
        executeTransactionAsync {
            it.where(SearchHistory::class.java)
                .equalTo(SearchHistory::query.name, searchQuery, Case.INSENSITIVE)
                .equalTo(SearchHistory::productType.name, searchType.name)
                .findFirst()
                .let { alreadyExistingSearchHistory ->
                    if (alreadyExistingSearchHistory == null) {
                        val id = "${searchQuery}_$searchType"
                        val searchHistory =
                            SearchHistory(id, DEFAULT_SEARCH_HISTORY_ORDER, searchQuery, searchType.name)
                        insertSearchHistory(it, searchHistory)
                    } else {
                        reorderSearchHistory(it, alreadyExistingSearchHistory)
                    }
                }
        }
    }

    private fun insertSearchHistory(realm: Realm, searchHistory: SearchHistory) {
        realm.copyToRealmOrUpdate(searchHistory)

        // Increase order to keep order consistency
        realm.where(SearchHistory::class.java).findAll().forEach { it.order += 1 }

        // The new entry goes in at 0 and the shift lifts it to 1 along with the rest, so deleting
        // orders above 10 keeps at most ten entries.
        trimHistoryToSize(realm)
    }

    private fun reorderSearchHistory(realm: Realm, searchHistory: SearchHistory) {
        val currentOrder = searchHistory.order
        // Setting 0 first puts the entry itself under lessThan, so it is bumped to 1. For example,
        // with orders 1, 2, 3 and the entry at 3 reused, 3 becomes 1, 1 becomes 2 and 2 becomes 3.
        searchHistory.order = DEFAULT_SEARCH_HISTORY_ORDER
        realm.where(SearchHistory::class.java)
            .lessThan(SearchHistory::order.name, currentOrder)
            .findAll()
            .forEach { searchHistoryEntry -> searchHistoryEntry.order += 1 }
    }

    private fun trimHistoryToSize(realm: Realm, size: Int = Companion.MAX_SEARCH_HISTORY_ENTRIES) {
        realm.where(SearchHistory::class.java)
            .greaterThan(SearchHistory::order.name, size)
            .findAll()
            .deleteAllFromRealm()
    }

    companion object {
        private const val DEFAULT_SEARCH_HISTORY_ORDER = 0
        @VisibleForTesting
        const val MAX_SEARCH_HISTORY_ENTRIES = 10
    }
}
