/*
 * Turns the named file into a cold Flow that emits one list of QuoteDto, parsed with Gson off the
 * collector's thread from the text loadFileAsJsonString returns.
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

internal fun FakeDataSource.getDowJones(filename: String): Flow<List<QuoteDto>> {
    return flow {
        emit(
            loadFileAsJsonString(filename)
                .convertFromJson()
        )
    }
}

// Parses the JSON list off the caller's thread
private suspend fun String.convertFromJson(): List<QuoteDto> = withContext(Dispatchers.Default) {
    // convertFromJson is private to this file, so the same-named helpers in sibling files of this
    // package do not clash.
    val quotes: List<QuoteDto> = Services.gson.fromJson(
        this@convertFromJson,
        TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
    )
    quotes
}
