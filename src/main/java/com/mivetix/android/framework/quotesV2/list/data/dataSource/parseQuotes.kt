/*
 * Parses a JSON array into QuoteDto objects with the shared Gson instance.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import java.lang.reflect.Type

internal fun parseQuotes(json: String): List<QuoteDto> {
    // Without this parameterized type, erasure would leave the elements as generic maps, not
    // QuoteDto.
    val type: Type = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
    return Services.gson.fromJson(json, type)
}
