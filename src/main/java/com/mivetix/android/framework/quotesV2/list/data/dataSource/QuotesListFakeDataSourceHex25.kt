/*
 * Produces a cold Flow that loads the given file as JSON text, parses it on the Default dispatcher
 * into QuoteDto objects, and emits the resulting list.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun FakeDataSource.getHEX25(filename: String): Flow<List<QuoteDto>> {
    return flow {
        // emit runs once, so a collector gets one list and then completion; any exception from
        // loading or parsing ends the flow and reaches the collector.
        emit(
            loadFileAsJsonString(filename)
                .convertFromJson()
        )
    }
}

// Parses the JSON list off the caller's thread
private suspend fun String.convertFromJson(): List<QuoteDto> = withContext(Dispatchers.Default) {
    val quotes: List<QuoteDto> = Services.gson.fromJson(
        this@convertFromJson,
        TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
    )
    quotes
}
