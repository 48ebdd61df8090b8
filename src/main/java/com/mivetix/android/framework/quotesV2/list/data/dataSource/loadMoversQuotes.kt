/*
 * Reads the named JSON file from a FakeDataSource, decodes it with the shared Gson into a
 * List<QuoteDto> off the caller's thread, then emits the result once to the collector.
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

internal suspend fun FlowCollector<List<QuoteDto>>.loadMoversQuotes(source: FakeDataSource, filename: String) {
    val json = source.loadFileAsJsonString(filename)
    val list: List<QuoteDto> = withContext(Dispatchers.Default) {
        val type = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
        Services.gson.fromJson<List<QuoteDto>>(json, type)
    }
    // Emitting after withContext keeps emit in the collector's context, as flows require.
    emit(list)
}
