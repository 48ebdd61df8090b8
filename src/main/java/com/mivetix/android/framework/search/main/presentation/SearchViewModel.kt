/*
 * Runs a search screen. It keeps the query, the result type and the search bar mode as state
 * flows, and combines the debounced query, the search type for the current regulatory authority
 * and the result type into one filter. Each distinct filter gets a new pager, whose paging source
 * fetches zero-based pages using the qualified-investor flag and the first regulatory authority
 * value. The last emitted filter is remembered, so saveSearchHistory only works after
 * searchResults has been collected and produced a filter.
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
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.login.data.CredentialsStorage
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.search.main.domain.SearchUseCases
import com.mivetix.android.framework.search.main.domain.model.SearchParametersEntity
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchDerivativeArgumentsItem
import com.mivetix.android.framework.search.main.presentation.model.SearchFilterItem
import com.mivetix.android.framework.search.main.presentation.model.SearchHistoryItem
import com.mivetix.android.framework.search.main.presentation.model.SearchResponseItem
import com.mivetix.android.framework.search.main.presentation.model.SearchResultItem
import com.mivetix.android.framework.search.main.presentation.model.SearchResultTypeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.catch

/**
 * Used both as the PagingConfig page size and as the end-of-data test: a response with fewer than
 * 25 results ends paging.
 */
private const val DEFAULT_PAGE_SIZE = 25

@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel(
    private val searchUseCases: SearchUseCases,
    credentialsStorage: CredentialsStorage,
    regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
) :
    ViewModel() {

    /**
     * Read once at construction, so every page request uses this value even if the stored flag
     * changes later.
     */
    private val qualifiedInvestor = credentialsStorage.isQualifiedInvestor

    /**
     * Used by the search type flows and awaited with first() on every page load, so requests wait
     * until an authority is available.
     */
    private val regulatoryAuthorityFlow = regulatoryAuthorityUseCases.getRegulatoryAuthority()

    // Search bar states
    private val _searchBarMode = MutableStateFlow<SearchBarModeItem>(SearchBarModeItem.Closed)
    val searchBarMode: StateFlow<SearchBarModeItem> = _searchBarMode
    /**
     * Called by the UI when a result is picked. It is cleared whenever the bar closes.
     */
    var onSearchResultSelected: ((QuoteItem) -> Unit)? = null
        private set
    private val _query = MutableStateFlow("")
    val query: Flow<String> = _query

    private val _resultType = MutableStateFlow(SearchResultTypeItem.UNDERLYING)
    val resultType: StateFlow<SearchResultTypeItem> = _resultType

    /**
     * Written by filterFlow's onEach and null until the first filter passes through.
     * saveSearchHistory depends on it.
     */
    private var lastFilter: SearchFilterItem? = null
    var lastDerivativeArguments: SearchDerivativeArgumentsItem? = null
        private set

    val selectedSearchType =
        regulatoryAuthorityFlow.flatMapLatest { regulatoryAuthority ->
            searchUseCases.getSearchType(regulatoryAuthority)
                .map { SearchTypeItem.fromEntity(it) }.onEach {
                    // Writing STANDARD here feeds back into filterFlow through resultType, so a
                    // type without underlyings can never keep UNDERLYING results.
                    if (!it.hasUnderlying) {
                        setSearchResultType(SearchResultTypeItem.STANDARD)
                    }
                }
        }

    val supportedSearchTypes =
        regulatoryAuthorityFlow.flatMapLatest { regulatoryAuthority ->
            searchUseCases.getFilterTypes(regulatoryAuthority).mapList { SearchTypeItem.fromEntity(it) }
        }

    private val filterFlow: Flow<SearchFilterItem> by lazy {
        // Emits only once all three sources have emitted. With the 300 ms debounce, typing "a",
        // "ab", "abc" quickly gives one filter for "abc". distinctUntilChanged stops an identical
        // filter from rebuilding the pager.
        combine(
            _query.debounce(300),
            selectedSearchType,
            resultType
        ) { query, selectedSearchTypeItem, resultType ->
            SearchFilterItem(
                query = query,
                type = selectedSearchTypeItem,
                resultType = resultType,
            )
        }.distinctUntilChanged().onEach {
            lastFilter = it
        }
    }

    // Recent search
    val searchHistory: Flow<List<SearchHistoryItem>> by lazy {
        searchUseCases.getSearchHistory().mapList {
            SearchHistoryItem.fromEntity(it)
        }
    }

    /**
     * flatMapLatest drops the previous pager's stream when a new filter arrives, so stale pages
     * for an old query are not shown.
     */
    val searchResults: Flow<PagingData<SearchResultItem>> =
        filterFlow.flatMapLatest { createPager(it) }

    var searchResultListState: LazyListState = LazyListState()
    var searchHistoryListState: LazyListState = LazyListState()

    fun setQuery(query: String) {
        _query.value = query
    }

    fun setSearchType(
        searchType: SearchTypeItem,
        forceStandard: Boolean = false
    ) {
        searchUseCases.saveSearchType(searchType.toEntity())
        // forceStandard wins over the type. A type with underlyings and forceStandard=true gives
        // STANDARD, and without the flag it gives UNDERLYING.
        if (forceStandard || !searchType.hasUnderlying) {
            setSearchResultType(SearchResultTypeItem.STANDARD)
        } else {
            setSearchResultType(SearchResultTypeItem.UNDERLYING)
        }
    }

    fun setSearchResultType(searchResultType: SearchResultTypeItem) {
        _resultType.value = searchResultType
    }

    fun updateSearchBarMode(
        mode: SearchBarModeItem,
        onSearchResultSelected: ((QuoteItem) -> Unit)? = null,
    ) {
        _searchBarMode.value = mode
        // Closing always drops the callback. Opening with a null callback keeps the one already
        // stored instead of clearing it.
        if (mode is SearchBarModeItem.Closed) {
            this.onSearchResultSelected = null
        } else {
            if (onSearchResultSelected != null) {
                this.onSearchResultSelected = onSearchResultSelected
            }
        }
    }

    fun resetSearchHistory() = searchUseCases.resetSearchHistory()

    fun saveDerivativeData(derivativeArgumentsItem: SearchDerivativeArgumentsItem) {
        lastDerivativeArguments = derivativeArgumentsItem
    }

    /**
     * checkNotNull throws IllegalStateException if no filter has been emitted yet. The returned
     * flow must be collected by the caller for anything to be saved.
     */
    fun saveSearchHistory(): Flow<Unit> =
        searchUseCases.saveSearchHistory(
            checkNotNull(lastFilter).toSearchHistoryEntity()
        )

    /**
     * The factory captures this filter, so invalidation and refresh reload with the same filter.
     * Each pager is cached in viewModelScope so collectors share its loaded pages.
     */
    private fun createPager(filter: SearchFilterItem): Flow<PagingData<SearchResultItem>> {
        return Pager(
            config = PagingConfig(pageSize = DEFAULT_PAGE_SIZE, enablePlaceholders = false),
            pagingSourceFactory = { createPagingSource(filter) }
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * Folds the filter, page and investor and authority context into one request. A failed Result
     * stays a failure here, and load turns it into an exception with getOrThrow.
     */
    private fun getSearchResults(
        filterItem: SearchFilterItem,
        page: Int,
        qualifiedInvestor: Boolean,
        regulatoryAuthority: RegulatoryAuthorityEntity,
    ): Flow<Result<SearchResponseItem>> =
        searchUseCases.getSearchResults(
            searchParameters = SearchParametersEntity(
                query = filterItem.query,
                searchType = filterItem.type.toEntity(),
                searchResultType = filterItem.resultType.toEntity(),
                page = page,
                qualifiedInvestor = qualifiedInvestor,
                regulatoryAuthority = regulatoryAuthority
            )
        ).mapResult { SearchResponseItem.fromEntity(it) }

    private fun createPagingSource(filter: SearchFilterItem):
            PagingSource<Int, SearchResultItem> =
        object : PagingSource<Int, SearchResultItem>() {

            // Rebuilds the page key nearest the scroll anchor. For example, a page with prevKey 2
            // gives 3, and page 0 (prevKey null, nextKey 1) gives 0. No anchor means a null key,
            // which load treats as page 0.
            override fun getRefreshKey(state: PagingState<Int, SearchResultItem>): Int? =
                state.anchorPosition?.let { anchor ->
                    state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
                }

            // Any exception from waiting for the authority, from the request flow or from
            // getOrThrow becomes LoadResult.Error, which Paging shows as a load error state.
            override suspend fun load(
                params: LoadParams<Int>
            ): LoadResult<Int, SearchResultItem> = try {

                // The initial load has no key, so paging always starts at page 0.
                val page = params.key ?: 0

                // The suspending first() waits for the first regulatory authority value before the
                // request is made.
                val response =
                    getSearchResults(
                        filterItem = filter,
                        page = page,
                        qualifiedInvestor = qualifiedInvestor,
                        regulatoryAuthority = regulatoryAuthorityFlow.first()
                    )
                        .catch { throw it }.last()
                        .getOrThrow()

                // With 25 results on page 2 the next key is 3, and with 24 it is null. A final
                // page of exactly 25 results therefore causes one more request.
                val nextKey = if (response.quoteResults.size < DEFAULT_PAGE_SIZE) {
                    null
                } else {
                    page + 1
                }
                // Keys are page numbers, so the previous page is page - 1 and page 0 has none.
                val prevKey = if (page == 0) null else page - 1

                // Returns the mapped results with keys derived from the page number only, not from
                // any count the response reports.
                LoadResult.Page(
                    data = response.quoteResults,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            } catch (e: Exception) {
                // Handle errors in this block and return LoadResult.Error for
                // expected errors (such as a network failure).
                LoadResult.Error(e)
            }
        }
}
