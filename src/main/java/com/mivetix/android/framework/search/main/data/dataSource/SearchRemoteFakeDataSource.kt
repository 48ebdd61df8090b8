/*
 * Serves the search, underlying-search and derivative-search calls from bundled JSON files rather
 * than the network, while filtering and paging the results the way the server does. Each method
 * returns a cold flow. On collection, the flow loads its file, parses it with Gson on
 * Dispatchers.Default, filters the list, cuts out one page with page, and emits a single response.
 * mapToResult then wraps that response as a Result. The only shared state is the constants of the
 * companion object.
 */
package com.mivetix.android.framework.search.main.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeResultDto
import com.mivetix.android.framework.search.main.data.model.SearchParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchStandardResponseDto
import com.mivetix.android.framework.search.main.data.model.SearchTypeDto
import com.mivetix.android.framework.search.main.data.model.SearchUnderlyingResponseDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * This class is a mock/fake data source for fake response. The results of the files are filtered
 * like the server does: by the query (symbol, name or ISIN), by the type searched for, and cut into
 * pages of PAGE_SIZE.
 */
class SearchRemoteFakeDataSource : SearchRemoteDataSource, FakeDataSource {

    override fun getSearchResults(searchParameters: SearchParametersDto): Flow<Result<SearchStandardResponseDto>> =
        flow {
            // Derivatives (the search map of a quote) are the ones of the derivative search file.
            val isDerivative = searchParameters.searchType in DERIVATIVE_TYPES
            // A search type in DERIVATIVE_TYPES reads the derivative file, so the same file backs
            // getDerivativeSearchResults.
            val source = loadFileAsJsonString(if (isDerivative) SEARCH_DERIVATIVE_RESULTS_FILE else SEARCH_RESULTS_FILE)
            // The file is loaded in the collector's context, but Gson parsing and filtering run on
            // Dispatchers.Default.
            val result = withContext(Dispatchers.Default) {
                val response = Services.gson.fromJson(source, SearchStandardResponseDto::class.java)
                // A null quoteResults becomes an empty list. Non-derivative searches also filter
                // by type, and the short-circuit means isOfType never sees a derivative type.
                response.copy(
                    quoteResults = response.quoteResults.orEmpty()
                        .filter { it.fullQuote.matches(searchParameters.query) && (isDerivative || it.fullQuote.isOfType(searchParameters.searchType)) }
                        .page(searchParameters.page)
                )
            }
            emit(result)
        }.mapToResult()

    override fun getUnderlyingSearchResults(searchParameters: SearchParametersDto): Flow<Result<SearchUnderlyingResponseDto>> =
        flow {
            // Underlying results are filtered only by the query; the search type is ignored.
            val source = loadFileAsJsonString(SEARCH_UNDERLYING_RESULTS_FILE)
            val result = withContext(Dispatchers.Default) {
                val response = Services.gson.fromJson(source, SearchUnderlyingResponseDto::class.java)
                response.copy(
                    underlyingResults = response.underlyingResults.orEmpty()
                        .filter { it.fullQuote.matches(searchParameters.query) }
                        .page(searchParameters.page)
                )
            }
            // A single response is emitted, so collection completes after one value.
            emit(result)
        }.mapToResult()

    /**
     * Whatever the underlying, the derivatives of the file are given; the call/put filter is
     * applied to their names.
     */
    override fun getDerivativeSearchResults(searchParameters: SearchDerivativeParametersDto): Flow<Result<SearchDerivativeResultDto>> =
        flow {
            val source = loadFileAsJsonString(SEARCH_DERIVATIVE_RESULTS_FILE)
            val result = withContext(Dispatchers.Default) {
                val response = Services.gson.fromJson(source, SearchDerivativeResultDto::class.java)
                // If the filters have no callPut key, callPut is null and the else branch below
                // keeps every result.
                val callPut = searchParameters.filters[CALL_PUT_PARAMETER]
                // The file's filters are passed on only when the request asks for them via filter;
                // otherwise they are null.
                response.copy(
                    filters = response.filters.takeIf { searchParameters.filter },
                    quoteResults = response.quoteResults
                        .filter { result ->
                            when (callPut) {
                                // The match is a case-insensitive prefix on the name, so "call
                                // 123" counts as CALL and "Put 9" counts as PUT.
                                CALL -> result.name.startsWith("Call", ignoreCase = true)
                                PUT -> result.name.startsWith("Put", ignoreCase = true)
                                else -> true
                            }
                        }
                        .page(searchParameters.page),
                )
            }
            emit(result)
        }.mapToResult()

    private fun QuoteDto.matches(query: String): Boolean {
        // Surrounding spaces are trimmed, so " abc " searches for "abc" and matches a symbol
        // "XABCY" regardless of case.
        val text = query.trim()
        // An empty or whitespace-only query matches every quote. A null symbol, name or ISIN
        // counts as empty text.
        return text.isEmpty() ||
            symbol.orEmpty().contains(text, ignoreCase = true) ||
            name.orEmpty().contains(text, ignoreCase = true) ||
            isin.orEmpty().contains(text, ignoreCase = true)
    }

    /** The instrument type ids of the information site: 1 share, 4 index, 5 currency, 6 fund, 11 crypto. */
    private fun QuoteDto.isOfType(type: SearchTypeDto): Boolean = when (type) {
        SearchTypeDto.ALL -> true
        SearchTypeDto.SHARE -> typeId == "1"
        SearchTypeDto.INDEX -> typeId == "4"
        SearchTypeDto.CURRENCY -> typeId == "5"
        // FUND and ETF share one type id. Any search type not listed here yields false and drops
        // the quote.
        SearchTypeDto.FUND, SearchTypeDto.ETF -> typeId == "6"
        SearchTypeDto.CRYPTO -> typeId == "11"
        else -> false
    }

    /**
     * Pages are zero-based: page 2 drops 50 items and keeps up to 25, and a page past the end is
     * empty. A negative page makes drop throw IllegalArgumentException.
     */
    private fun <T> List<T>.page(page: Int): List<T> = drop(page * PAGE_SIZE).take(PAGE_SIZE)

    private companion object {
        private const val SEARCH_RESULTS_FILE = "search/search_results.json"
        private const val SEARCH_UNDERLYING_RESULTS_FILE = "search/search_underlying_results.json"
        private const val SEARCH_DERIVATIVE_RESULTS_FILE = "search/search_derivative_results.json"
        private const val PAGE_SIZE = 25
        private const val CALL_PUT_PARAMETER = "callPut"
        private const val CALL = "CALL"
        private const val PUT = "PUT"
        // Membership in this set decides both which file getSearchResults reads and whether its
        // type filter is skipped.
        private val DERIVATIVE_TYPES = setOf(
            SearchTypeDto.WARRANT, SearchTypeDto.WARRANT_KNOCK_OUT, SearchTypeDto.MINI_FUTURE,
            SearchTypeDto.OTHER_STRUCTURED_PRODUCT, SearchTypeDto.OPTION, SearchTypeDto.FUTURE,
        )
    }
}
