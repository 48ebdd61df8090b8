/*
 * Exercises the top-bar search through SearchUseCases, the search history data sources and
 * SearchViewModel, each resolved from Koin's global context. search() builds parameters for page 0
 * with the Switzerland authority and returns only the quote results of the first emission. The
 * derivative test chains two calls: the underlying found by a search carries request parameters,
 * which are parsed and sent back for its derivatives, with or without filters. tearDown stops Koin
 * after each test.
 */
package com.mivetix.android.framework.search

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.search.main.domain.SearchUseCases
import com.mivetix.android.framework.search.main.domain.model.SearchDerivativeParametersEntity
import com.mivetix.android.framework.search.main.data.dataSource.SearchHistoryLocalDataSource
import com.mivetix.android.framework.search.main.data.model.SearchHistoryDto
import com.mivetix.android.framework.search.main.data.model.SearchTypeDto
import com.mivetix.android.framework.search.main.domain.model.SearchParametersEntity
import com.mivetix.android.framework.search.main.domain.model.SearchResultTypeEntity
import com.mivetix.android.framework.search.main.domain.model.SearchTypeEntity
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchResultTypeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** Top-bar search: instrument search, history and derivative search, through the app's Koin wiring (fake environment). */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    /**
     * Resolved on each access, so a test never keeps an instance from an earlier Koin context.
     */
    private val useCases: SearchUseCases get() = GlobalContext.get().get()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Page 0 and false are fixed here; only the query, search type and result type vary between
     * calls.
     */
    private fun search(query: String, type: SearchTypeEntity, resultType: SearchResultTypeEntity) = runBlocking {
        useCases.getSearchResults(
            SearchParametersEntity(query, type, resultType, 0, false, RegulatoryAuthorityEntity.SWITZERLAND),
        ).first().getOrThrow().quoteResults
    }

    @Test
    fun searchInstrumentsByTextAndType() {
        assertEquals(listOf("Nestlé N"), search("nestl", SearchTypeEntity.SHARE, SearchResultTypeEntity.STANDARD).map { it.name })
        // The search type narrows the results: the same query finds no index.
        assertTrue(search("nestl", SearchTypeEntity.INDEX, SearchResultTypeEntity.STANDARD).isEmpty())
        // A full page of 25, the next page holds the rest.
        assertEquals(25, search("", SearchTypeEntity.ALL, SearchResultTypeEntity.STANDARD).size)
    }

    @Test
    fun searchMapListsTheDerivativesOfTheQuote() {
        // The quote detail's search map searches the derivative type for the quote's symbol.
        val warrants = search("NESN", SearchTypeEntity.WARRANT, SearchResultTypeEntity.STANDARD)
        // isNotEmpty is checked first, since all() on an empty list is true and would pass with no
        // warrant found.
        assertTrue(warrants.isNotEmpty() && warrants.all { "Warrant Nestlé N" in it.name })
    }

    @Test
    fun derivativeSearchOnAnUnderlyingWithCallPutFilter() = runBlocking {
        // single() requires exactly one underlying for this query.
        val underlying = search("nestl", SearchTypeEntity.WARRANT, SearchResultTypeEntity.UNDERLYING).single()
        // Parses "key=value" pairs joined by '&'; e.g. "a=1&b=2" gives a to 1 and b to 2. A pair
        // with no '=' maps its whole text to itself, and for a repeated key the later value wins.
        val params = underlying.requestParams!!.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        fun derivatives(filters: Map<String, String>) = runBlocking {
            useCases.getSearchDerivativeResults(
                SearchDerivativeParametersEntity(params, SearchTypeEntity.WARRANT, 0, RegulatoryAuthorityEntity.SWITZERLAND, true, filters),
            ).first().getOrThrow()
        }
        val all = derivatives(emptyMap())
        // With no filters applied, the first page of derivatives also offers the filter choices
        // and holds 25 results.
        assertTrue(all.filters.orEmpty().isNotEmpty())
        assertEquals(25, all.quoteResults.size)
        // The callPut filter set to CALL leaves only derivatives whose names start with Call.
        val calls = derivatives(mapOf("callPut" to "CALL")).quoteResults
        assertTrue(calls.isNotEmpty() && calls.all { it.name.startsWith("Call") })
    }

    @Test
    fun searchHistoryShowsTheLatestSearchFirst() = runBlocking {
        // The fake environment ships a fixed sample history (its saves are not kept).
        assertEquals(listOf("abbn", "sqn", "eur_chf", "XBT", "ubsg"), useCases.getSearchHistory().first().map { it.query })
    }

    @Test
    fun realEnvironmentHistoryIsStoredWithTheLatestFirstAndResets() = runBlocking {
        // The qualifier picks the realEnv binding of the history source, not the one the use cases
        // read.
        val history = GlobalContext.get().get<SearchHistoryLocalDataSource>(named("realEnv"))
        // Cleared first, so saves made by earlier runs cannot change the expected list.
        history.resetSearchHistory().collect()
        history.saveSearchHistory(SearchHistoryDto(0, SearchTypeDto.SHARE, "nestle")).collect()
        history.saveSearchHistory(SearchHistoryDto(0, SearchTypeDto.INDEX, "smi")).collect()
        // The later save comes first.
        assertEquals(listOf("smi", "nestle"), history.searchHistory.first().map { it.query })
        history.resetSearchHistory().collect()
        assertTrue(history.searchHistory.first().isEmpty())
    }

    @Test
    fun typesWithoutUnderlyingsSearchStandardResults() {
        val viewModel = GlobalContext.get().get<SearchViewModel>()
        viewModel.setSearchType(SearchTypeItem.WARRANT)
        // Choosing the warrant type switches the result type to underlyings, and choosing share
        // switches it back to standard results.
        assertEquals(SearchResultTypeItem.UNDERLYING, viewModel.resultType.value)
        viewModel.setSearchType(SearchTypeItem.SHARE)
        assertEquals(SearchResultTypeItem.STANDARD, viewModel.resultType.value)
        // forceStandard keeps standard results even for warrants.
        viewModel.setSearchType(SearchTypeItem.WARRANT, forceStandard = true)
        assertEquals(SearchResultTypeItem.STANDARD, viewModel.resultType.value)
    }
}
