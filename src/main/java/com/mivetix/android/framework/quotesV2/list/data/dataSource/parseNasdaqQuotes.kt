/*
 * Parses a JSON array string into a List<QuoteDto> with the shared Gson, on the caller's thread.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto

internal fun parseNasdaqQuotes(json: String): List<QuoteDto> {
    // The parameterized type keeps QuoteDto as the element type despite erasure.
    val type = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
    return Services.gson.fromJson<List<QuoteDto>>(json, type)
}
