/*
 * Gets the file's text from the fake source, parses it with parseSmiQuotes on the Default
 * dispatcher, then emits that single list to the collector.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun FlowCollector<List<QuoteDto>>.loadSmiQuotes(source: FakeDataSource, filename: String) {
    val json = source.loadFileAsJsonString(filename)
    val quotes = withContext(Dispatchers.Default) { parseSmiQuotes(json) }
    // The emit sits outside withContext because emitting from the switched context would break the
    // flow's context rule.
    emit(quotes)
}
