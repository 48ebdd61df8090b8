/*
 * Reads the named file through FakeDataSource, decodes its JSON into QuoteDto objects off the
 * caller's dispatcher, and then emits the resulting list to the flow collector in the collector's
 * own context.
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

suspend fun FlowCollector<List<QuoteDto>>.emitCryptocurrencyQuotes(
        dataSource: FakeDataSource,
        filename: String
) {
    val json = dataSource.loadFileAsJsonString(filename)
    val quotes: List<QuoteDto> = withContext(Dispatchers.Default) {
        // Type erasure makes List::class alone insufficient, because Gson would then build untyped
        // map elements instead of QuoteDto. The parameterized type carries the element class into
        // deserialization.
        val quoteListType = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
        Services.gson.fromJson<List<QuoteDto>>(json, quoteListType)
    }
    emit(quotes)
}
