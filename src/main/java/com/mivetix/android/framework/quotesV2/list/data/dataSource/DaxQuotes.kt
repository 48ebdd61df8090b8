/*
 * Decodes a JSON string into a list of QuoteDto. Unlike the emit helpers, it reads no file and
 * keeps the caller's dispatcher.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto

suspend fun parseDaxQuotes(json: String): List<QuoteDto> {
    val quoteListType = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
    return Services.gson.fromJson<List<QuoteDto>>(json, quoteListType)
}
