/*
 * Parses a JSON array string into quote DTOs with the shared Gson instance.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto

fun parseAtxQuotes(json: String): List<QuoteDto> {
    // Builds the List<QuoteDto> type at runtime because erasure would hide the element type from
    // Gson.
    val listType = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
    return Services.gson.fromJson<List<QuoteDto>>(json, listType)
}
