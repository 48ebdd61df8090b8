/*
 * Loads the named file as a JSON string through the given FakeDataSource, decodes it into a list
 * of QuoteDto with the shared Gson instance, and emits that list once to the collecting flow.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun FlowCollector<List<QuoteDto>>.emitCac40Quotes(
        dataSource: FakeDataSource,
        filename: String
) {
    val json = dataSource.loadFileAsJsonString(filename)
    // Decoding runs on Dispatchers.Default, but emit waits until withContext returns, because
    // emitting from another context breaks the flow's context-preservation rule and throws at
    // runtime.
    val quotes: List<QuoteDto> = withContext(Dispatchers.Default) {
        val quoteListType = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
        Services.gson.fromJson<List<QuoteDto>>(json, quoteListType)
    }
    emit(quotes)
}
