/*
 * Declares what the search screens need from data: two remote searches that return Result flows, a
 * search history that can be read, saved and cleared, and the stored search type. History writes
 * return Flow<Unit>, while saveSearchType returns nothing.
 */
package com.mivetix.android.framework.search.main.domain

import com.mivetix.android.framework.search.main.domain.model.SearchDerivativeParametersEntity
import com.mivetix.android.framework.search.main.domain.model.SearchHistoryEntity
import com.mivetix.android.framework.search.main.domain.model.SearchParametersEntity
import com.mivetix.android.framework.search.main.domain.model.SearchResponseEntity
import com.mivetix.android.framework.search.main.domain.model.SearchTypeEntity
import kotlinx.coroutines.flow.Flow

interface SearchRepositoryInterface {

    fun getSearchHistory(): Flow<List<SearchHistoryEntity>>

    /** Logged-in users search the premium site. */
    fun getSearchResults(searchParameters: SearchParametersEntity, isLoggedIn: Boolean): Flow<Result<SearchResponseEntity>>

    fun getSearchDerivativeResults(searchParameters: SearchDerivativeParametersEntity, isLoggedIn: Boolean): Flow<Result<SearchResponseEntity>>

    fun saveSearchHistory(searchHistory: SearchHistoryEntity): Flow<Unit>

    fun resetSearchHistory(): Flow<Unit>

    /**
     * Writes without a flow, unlike the two history writes above.
     */
    fun saveSearchType(searchType: SearchTypeEntity)

    /** The type last searched for. */
    fun getSearchType(): Flow<SearchTypeEntity>
}
