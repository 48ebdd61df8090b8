/*
 * Persists the selected search type in SharedPreferences as the enum's name under one key. It
 * exposes that value as a cold flow that reads the stored value and then follows later changes to
 * that key. A missing value, or one that matches no SearchTypeDto constant, falls back to ALL.
 */
package com.mivetix.android.framework.search.main.data.dataSource

import android.content.SharedPreferences
import android.util.Log
import com.mivetix.android.framework.search.main.data.model.SearchTypeDto
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class SearchRealLocalDataSource(
    private val sharedPreferences: SharedPreferences
) : SearchLocalDataSource {

    override fun saveSearchType(searchType: SearchTypeDto) {
        val editor = sharedPreferences.edit()
        editor.putString(SEARCH_TYPE_KEY, searchType.name)
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply()
    }

    override val searchType: Flow<SearchTypeDto>
        get() {
            val sharedPreferences = sharedPreferences
            return callbackFlow {
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    if (key == SEARCH_TYPE_KEY) {
                        trySend(sharedPreferences.getEnumValue(SEARCH_TYPE_KEY) ?: DEFAULT_SEARCH_TYPE)
                    }
                }

                // The current value is sent before the listener is registered, so each collector
                // starts with one value even if nothing ever changes. Each collection gets its own
                // listener, which awaitClose removes when that collection is cancelled.
                trySend(sharedPreferences.getEnumValue(SEARCH_TYPE_KEY) ?: DEFAULT_SEARCH_TYPE)
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }
        }

    // Returns null when nothing is stored or the stored name matches no constant
    private fun SharedPreferences.getEnumValue(key: String): SearchTypeDto? {
        val value = getString(key, null) ?: return null
        // The match is exact and case-sensitive: "CRYPTO" gives CRYPTO, while "crypto" gives null
        // and the flow emits ALL.
        val searchType = SearchTypeDto.values().firstOrNull { it.name == value }
        if (searchType == null) {
            Log.d("AnyExtensions", "No enum constant ${SearchTypeDto::class.simpleName}.$value")
        }
        return searchType
    }

    private companion object {
        private const val SEARCH_TYPE_KEY = "SEARCH_TYPE"
        private val DEFAULT_SEARCH_TYPE = SearchTypeDto.ALL
    }
}
