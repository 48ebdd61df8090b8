/*
 * Turns a named JSON file into a cold flow that, on each collection, re-reads the file and emits
 * one parsed quote list, then completes.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FakeDataSource.loadAtxQuotes(filename: String): Flow<List<QuoteDto>> = flow {
    val json = loadFileAsJsonString(filename)
    // Parsing runs on Dispatchers.Default, but emit stays outside withContext because a flow must
    // emit in its collector's context.
    emit(withContext(Dispatchers.Default) { parseAtxQuotes(json) })
}
