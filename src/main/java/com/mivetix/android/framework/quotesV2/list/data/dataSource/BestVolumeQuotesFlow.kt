/*
 * Offers a named JSON file as a cold flow that loads the file on each collection and emits one
 * parsed quote list.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FakeDataSource.loadBestVolumeQuotes(filename: String): Flow<List<QuoteDto>> = flow {
    val json = loadFileAsJsonString(filename)

    // Only parsing is moved to Dispatchers.Default; emit must stay outside withContext to keep the
    // collector's context.
    emit(withContext(Dispatchers.Default) { parseBestVolumeQuotes(json) })
}
