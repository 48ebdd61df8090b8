/*
 * Fetches three kinds of search results (standard, underlying and derivative) from a remote
 * SearchServices API and returns each one as a Flow of Result. Each method picks one of two
 * injected service instances from the parameters' isLoggedIn flag. It then builds the request with
 * the fixed PAGE_SIZE and passes the call to apiCallResult, which produces the returned Flow. The
 * class holds no mutable state, so its methods can be called in any order.
 */
package com.mivetix.android.framework.search.main.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeResultDto
import com.mivetix.android.framework.search.main.data.model.SearchParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchStandardResponseDto
import com.mivetix.android.framework.search.main.data.model.SearchUnderlyingResponseDto
import com.mivetix.android.framework.search.root.data.api.SearchServices
import kotlinx.coroutines.flow.Flow

/**
 * Both constructor parameters have the same type, and the choice between them is made on each call
 * rather than at construction.
 */
class SearchRemoteRealDataSource(
    private val publicSearchServices: SearchServices,
    private val premiumSearchServices: SearchServices
) : SearchRemoteDataSource, RemoteDataSource {

    override fun getSearchResults(searchParameters: SearchParametersDto): Flow<Result<SearchStandardResponseDto>> {
        // Logged-in users go to premiumSearchServices and everyone else goes to
        // publicSearchServices; for example, isLoggedIn = false with page = 2 asks the public
        // service for page 2 at 25 results per page.
        val services: SearchServices =
            if (searchParameters.isLoggedIn) premiumSearchServices else publicSearchServices
        // The request is wrapped in a lambda, so it runs only when apiCallResult invokes it, using
        // the service captured above.
        return apiCallResult(call = {
            services.search(
                type = searchParameters.searchType,
                queryText = searchParameters.query,
                resultsPerPage = PAGE_SIZE,
                page = searchParameters.page,
                qualifiedInvestor = searchParameters.qualifiedInvestor,
                regulatoryAuthority = searchParameters.regulatoryAuthority
            )
        })
    }

    override fun getUnderlyingSearchResults(
        searchParameters: SearchParametersDto
    ): Flow<Result<SearchUnderlyingResponseDto>> {
        val services: SearchServices =
            if (searchParameters.isLoggedIn) premiumSearchServices else publicSearchServices
        // This mirrors getSearchResults but calls searchUnderlying, so the response is parsed as
        // SearchUnderlyingResponseDto.
        return apiCallResult(call = {
            services.searchUnderlying(
                type = searchParameters.searchType,
                queryText = searchParameters.query,
                resultsPerPage = PAGE_SIZE,
                page = searchParameters.page,
                qualifiedInvestor = searchParameters.qualifiedInvestor,
                regulatoryAuthority = searchParameters.regulatoryAuthority
            )
        })
    }

    override fun getDerivativeSearchResults(
        searchParameters: SearchDerivativeParametersDto
    ): Flow<Result<SearchDerivativeResultDto>> {
        val services: SearchServices =
            if (searchParameters.isLoggedIn) premiumSearchServices else publicSearchServices
        // Derivative search sends underlying, filters and filter in place of query text and
        // qualifiedInvestor, while keeping the same fixed page size.
        return apiCallResult(call = {
            services.searchDerivative(
                underlying = searchParameters.underlying,
                filters = searchParameters.filters,
                resultsPerPage = PAGE_SIZE,
                searchType = searchParameters.searchType,
                page = searchParameters.page,
                filter = searchParameters.filter,
                regulatoryAuthority = searchParameters.regulatoryAuthority
            )
        })
    }

    companion object {
        /**
         * All three searches use this fixed resultsPerPage, so callers control only the page
         * number.
         */
        private const val PAGE_SIZE = 25
    }
}
