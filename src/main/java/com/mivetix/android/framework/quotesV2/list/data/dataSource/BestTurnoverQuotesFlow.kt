/*
 * Exposes a named JSON file as a cold flow, so every collection loads and parses the file anew and
 * emits exactly one quote list.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FakeDataSource.loadBestTurnoverQuotes(filename: String): Flow<List<QuoteDto>> = flow {
    val json = loadFileAsJsonString(filename)

    // Parsing is shifted to Dispatchers.Default, while emit remains in the collector's context as
    // flows require.
    emit(withContext(Dispatchers.Default) { parseBestTurnoverQuotes(json) })
}
