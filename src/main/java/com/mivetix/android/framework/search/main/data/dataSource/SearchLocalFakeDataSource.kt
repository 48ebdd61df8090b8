/*
 * Keeps the search type in memory as a state flow that starts at ALL and is overwritten by
 * saveSearchType. Collectors get the current value and then each later distinct change.
 */
package com.mivetix.android.framework.search.main.data.dataSource

import com.mivetix.android.framework.search.main.data.model.SearchTypeDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class SearchLocalFakeDataSource : SearchLocalDataSource {

    private val searchTypeFlow = MutableStateFlow(SearchTypeDto.ALL)

    override fun saveSearchType(searchType: SearchTypeDto) {
        searchTypeFlow.value = searchType
    }

    override val searchType: Flow<SearchTypeDto>
        get() = searchTypeFlow
}
