/*
 * Runs a paged search for derivatives of one underlying and also exposes that underlying's quote.
 * Filter items are held in a StateFlow, and every new filter list builds a new Pager. Each page is
 * fetched through the search use cases using the regulatory authority, the fixed request
 * parameters, the search type and the current filter values. The first page response fills the
 * empty filter list, which emits and restarts the pager with those filters. The screen changes
 * filters through updateFilter, which restarts the pager in the same way.
 */
package com.mivetix.android.framework.search.main.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.Pager
import androidx.paging.cachedIn
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.search.main.domain.SearchUseCases
import com.mivetix.android.framework.search.main.domain.model.SearchDerivativeParametersEntity
import com.mivetix.android.framework.search.main.presentation.model.SearchDerivativeFilterItem
import com.mivetix.android.framework.search.main.presentation.model.SearchResponseItem
import com.mivetix.android.framework.search.main.presentation.model.SearchResultItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.last
import kotlin.Result

class SearchDerivativeViewModel(
    private val searchUseCases: SearchUseCases,
    private val searchType: SearchTypeItem,
    private val requestParams: Map<String, String?>,
    stockKey: String,
    quotesListUseCases: QuotesListUseCases,
    regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
) : ViewModel() {

    /**
     * Flow of the authority, read once at the start of every page load rather than collected here.
     */
    private val regulatoryAuthority = regulatoryAuthorityUseCases.getRegulatoryAuthority()

    /**
     * Stays empty until a page response fills it; while it is empty, requests ask the backend for
     * filters.
     */
    private val _filters = MutableStateFlow<List<SearchDerivativeFilterItem>>(listOf())
    val filters: StateFlow<List<SearchDerivativeFilterItem>> = _filters

    /**
     * Scroll position of the results list, held here so it lives as long as the view model.
     */
    var derivativeSearchResultListState = LazyListState()

    /**
     * Quote for the underlying named by stockKey, mapped from entity results into UI state.
     */
    val quote = quotesListUseCases.getQuote(stockKey)
        .mapResult { QuoteItem.fromEntity(it) }.asUiStateResult()

    /**
     * Every filter adds key/value pairs through toResultMap, and toMap keeps the last value for a
     * duplicate key. flatMapLatest drops the previous pager's flow once a new filter list arrives.
     */
    val searchResults = _filters.flatMapLatest { filterValues ->
        createPager(filterValues.flatMap { it.toResultMap() }.toMap())
    }

    /**
     * Replaces the filter in a copy, so the StateFlow gets an unequal list and emits. A filter
     * whose id is not in the list is ignored.
     */
    fun updateFilter(newFilter: SearchDerivativeFilterItem) {
        val list = _filters.value.toMutableList()
        val index = list.indexOfFirst { filter -> filter.id == newFilter.id }
        if (index != -1) {
            list[index] = newFilter
            _filters.value = list
        }
    }

    /**
     * The page size of 25 matches the full-page check in load. cachedIn keeps loaded pages for new
     * collectors until viewModelScope ends.
     */
    private fun createPager(
        filterValues: Map<String, String?>,
    ) = Pager(
        PagingConfig(pageSize = 25, enablePlaceholders = false),
        pagingSourceFactory = { createPagingSource(filterValues) }
    ).flow.cachedIn(viewModelScope)

    private fun createPagingSource(filterValues: Map<String, String?>) = object : PagingSource<Int, SearchResultItem>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchResultItem> {
            return try {
                // Keys are zero-based page numbers, and the first load has no key, so it starts at
                // page 0.
                val page = params.key ?: 0
                val regulatoryAuthority = regulatoryAuthority.first()

                // Only the last emitted Result is used. A failed Result, or a flow that completes
                // without emitting, throws and becomes LoadResult.Error below.
                val response = getSearchDerivativeResults(page, regulatoryAuthority, filterValues)
                    .catch { throw(it) }
                    .last()
                    .getOrThrow()

                val result = response.quoteResults
                // This runs only while the list is empty. Assigning it emits, so searchResults
                // switches to a new pager built from the filled filters.
                if (_filters.value.isEmpty()) {
                    _filters.value = response.filters
                }

                // Calculate the next key and return a new Page object
                LoadResult.Page(
                    data = result,
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = if (result.size >= 25) page + 1 else null
                )
            } catch (e: Exception) {
                // Handle the error and return a LoadResult.Error
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, SearchResultItem>): Int? {
            // Map the anchor item position to the page number that contains it
            return state.anchorPosition?.let { anchorPosition ->
                val anchorPage = state.closestPageToPosition(anchorPosition)
                // For example, a closest page with prevKey 2 refreshes from page 3. The first
                // page, with a null prevKey and nextKey 1, refreshes from page 0.
                anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }
        }
    }

    private fun getSearchDerivativeResults(
        page: Int,
        regulatoryAuthority: RegulatoryAuthorityEntity,
        filterValues: Map<String, String?>,
    ): Flow<Result<SearchResponseItem>> {
        // The filters are asked for only until the first response has seeded them. Parameters
        // without a value are not sent.
        val parameters = SearchDerivativeParametersEntity(
            underlying = requestParams.withoutNullValues(),
            searchType = searchType.toEntity(),
            page = page,
            regulatoryAuthority = regulatoryAuthority,
            filter = _filters.value.isEmpty(),
            filters = filterValues.withoutNullValues()
        )
        // Maps each domain result into a presentation response, leaving failures as they are.
        return searchUseCases.getSearchDerivativeResults(parameters)
            .mapResult { SearchResponseItem.fromEntity(it) }
    }
}

/**
 * Drops entries with null values, so {a=1, b=null} becomes {a=1}.
 */
private fun Map<String, String?>.withoutNullValues(): Map<String, String> =
    entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
