/*
 * Loads a JSON file by name and turns it into one emitted List<QuoteDto>. The read step comes
 * first, then the Default-dispatcher decode, and then the emit.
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

suspend fun FlowCollector<List<QuoteDto>>.emitCurrencyQuotes(
        dataSource: FakeDataSource,
        filename: String
) {
    val json = dataSource.loadFileAsJsonString(filename)
    val quotes: List<QuoteDto> = withContext(Dispatchers.Default) {
        val quoteListType = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
        Services.gson.fromJson<List<QuoteDto>>(json, quoteListType)
    }
    // A single call produces a single emission, so a flow that uses this helper yields one list
    // per file it reads.
    emit(quotes)
}
