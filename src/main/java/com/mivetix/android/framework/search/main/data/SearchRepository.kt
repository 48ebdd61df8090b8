/*
 * Bridges the search domain to three data sources. Each call turns domain entities into DTOs,
 * hands them to the remote source or a local one, and maps what comes back into entities. Text and
 * derivative searches go to the remote source and return Result flows. History goes to its own
 * local source as flows, and the chosen search type goes to another local source. No state is held
 * here beyond the three sources.
 */
package com.mivetix.android.framework.search.main.data

import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.search.main.data.dataSource.SearchHistoryLocalDataSource
import com.mivetix.android.framework.search.main.data.dataSource.SearchLocalDataSource
import com.mivetix.android.framework.search.main.data.dataSource.SearchRemoteDataSource
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchHistoryDto
import com.mivetix.android.framework.search.main.data.model.SearchParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchTypeDto
import com.mivetix.android.framework.search.main.domain.SearchRepositoryInterface
import com.mivetix.android.framework.search.main.domain.model.SearchDerivativeParametersEntity
import com.mivetix.android.framework.search.main.domain.model.SearchHistoryEntity
import com.mivetix.android.framework.search.main.domain.model.SearchParametersEntity
import com.mivetix.android.framework.search.main.domain.model.SearchResponseEntity
import com.mivetix.android.framework.search.main.domain.model.SearchResultTypeEntity
import com.mivetix.android.framework.search.main.domain.model.SearchTypeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchRepository(
    private val searchRemoteDataSource: SearchRemoteDataSource,
    private val searchLocalDataSource: SearchLocalDataSource,
    private val searchHistoryLocalDataSource: SearchHistoryLocalDataSource,
) : SearchRepositoryInterface {

    override fun getSearchHistory(): Flow<List<SearchHistoryEntity>> =
        searchHistoryLocalDataSource.searchHistory.mapList { it.toEntity() }

    /**
     * isLoggedIn is folded into the request DTO once, before the endpoint is chosen, so both
     * branches send the same parameters.
     */
    override fun getSearchResults(searchParameters: SearchParametersEntity, isLoggedIn: Boolean): Flow<Result<SearchResponseEntity>> {
        val parameters = SearchParametersDto.fromEntity(searchParameters, isLoggedIn)
        // An exhaustive when over the result type: STANDARD calls the plain search and UNDERLYING
        // the underlying search, and both map to SearchResponseEntity. A new enum constant will
        // not compile until it gets a branch here.
        return when (searchParameters.searchResultType) {
            SearchResultTypeEntity.STANDARD ->
                searchRemoteDataSource.getSearchResults(parameters).mapResult { it.toEntity() }

            SearchResultTypeEntity.UNDERLYING ->
                searchRemoteDataSource.getUnderlyingSearchResults(parameters).mapResult { it.toEntity() }
        }
    }

    /**
     * The whole parameter entity and the login flag become one DTO, and the response goes through
     * the same toEntity mapping as the text searches.
     */
    override fun getSearchDerivativeResults(
        searchParameters: SearchDerivativeParametersEntity,
        isLoggedIn: Boolean,
    ): Flow<Result<SearchResponseEntity>> =
        searchRemoteDataSource.getDerivativeSearchResults(SearchDerivativeParametersDto.fromEntity(searchParameters, isLoggedIn))
            .mapResult { it.toEntity() }

    /**
     * Returns the local source's own flow as it is, so whatever that flow does on collection
     * applies to the caller.
     */
    override fun saveSearchHistory(searchHistory: SearchHistoryEntity): Flow<Unit> =
        searchHistoryLocalDataSource.saveSearchHistory(SearchHistoryDto.fromEntity(searchHistory))

    override fun resetSearchHistory(): Flow<Unit> = searchHistoryLocalDataSource.resetSearchHistory()

    /**
     * Unlike the two history writes, saving the type is a plain call with no flow to collect.
     */
    override fun saveSearchType(searchType: SearchTypeEntity) {
        searchLocalDataSource.saveSearchType(SearchTypeDto.fromEntity(searchType))
    }

    override fun getSearchType(): Flow<SearchTypeEntity> = searchLocalDataSource.searchType.map { it.toEntity() }
}
