/*
 * Reads a JSON array string into a list of quote DTOs through the shared Gson instance.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto

fun parseBel20Quotes(json: String): List<QuoteDto> {
    // Gson needs the full List<QuoteDto> type at runtime, since erasure drops the element type.
    val listType = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
    return Services.gson.fromJson<List<QuoteDto>>(json, listType)
}
