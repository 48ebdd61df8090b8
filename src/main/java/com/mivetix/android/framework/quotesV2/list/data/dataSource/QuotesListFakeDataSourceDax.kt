/*
 * Returns a cold Flow that, on collection, loads the given file's JSON text, parses it with Gson
 * on the Default dispatcher into a QuoteDto list, and emits it once.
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

internal fun FakeDataSource.getDAX(filename: String): Flow<List<QuoteDto>> {
    // Nothing is read before collection starts, and each collector rereads and reparses the file.
    return flow {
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
