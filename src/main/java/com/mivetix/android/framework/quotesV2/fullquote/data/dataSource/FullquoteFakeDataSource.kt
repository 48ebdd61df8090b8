package com.mivetix.android.framework.quotesV2.fullquote.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteDto
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteFieldDto
import com.mivetix.android.framework.quotesV2.list.data.dataSource.loadEveryQuote
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

/**
 * The fullquote in quotes/fullquote.json for its own quote; any other quote (of quotes/quotes.json
 * or the derivative search) gets the fields of that table that it holds, with its own values, and
 * no derivative searches (an unknown key fails). The European entity offers no structured
 * products, so their searches are left out for it.
 */
class FullquoteFakeDataSource : FullquoteDataSource, FakeDataSource {

    override fun getFullquote(stockKey: String, regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<FullquoteDto>> =
        loadJsonObjectResult<FullquoteDto>(FULLQUOTE_FILE).zip(loadEveryQuote()) { file, quotes ->
            file.mapCatching { it.forQuote(quotes.getOrThrow().first { quote -> quote.key == stockKey }) }
        }.mapResult { fullquote ->
            fullquote.copy(
                searchMap = when (regulatoryAuthority) {
                    RegulatoryAuthorityDto.CH -> fullquote.searchMap
                    RegulatoryAuthorityDto.EU -> fullquote.searchMap?.filterKeys { it !in STRUCTURED_PRODUCTS }
                },
            )
        }

    private fun FullquoteDto.forQuote(quote: QuoteDto): FullquoteDto {
        if (key == quote.key) return this
        val values = Services.gson.toJsonTree(quote).asJsonObject
        fun FullquoteFieldDto?.own() = this?.let { field -> values.get(field.fieldId)?.let { field.copy(displayableValue = it.asString) } }
        return FullquoteDto(fieldPairs.mapNotNull { (first, second) -> first.own()?.let { it to second.own() } }, quote, quote.key, null)
    }

    private companion object {
        const val FULLQUOTE_FILE = "quotes/fullquote.json"
        val STRUCTURED_PRODUCTS = setOf("WARRANT", "WARRANT_KNOCK_OUT", "MINI_FUTURE", "OTHER_STRUCTURED_PRODUCT")
    }
}
