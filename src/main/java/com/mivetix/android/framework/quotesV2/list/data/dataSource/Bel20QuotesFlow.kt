/*
 * Wraps a named JSON file in a cold flow; each collection reads the file again and emits a single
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

fun FakeDataSource.loadBel20Quotes(filename: String): Flow<List<QuoteDto>> = flow {
    val json = loadFileAsJsonString(filename)

    // Only the parse moves to Dispatchers.Default; emitting inside withContext would break the
    // flow's context rule.
    emit(withContext(Dispatchers.Default) { parseBel20Quotes(json) })
}
