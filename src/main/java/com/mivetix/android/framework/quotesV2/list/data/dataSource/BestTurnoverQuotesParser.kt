/*
 * Converts a JSON array string into quote DTOs using the shared Gson instance.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto

fun parseBestTurnoverQuotes(json: String): List<QuoteDto> {
    // A parameterized type token keeps QuoteDto visible to Gson despite erasure of List's type
    // argument.
    val listType = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
    return Services.gson.fromJson<List<QuoteDto>>(json, listType)
}
