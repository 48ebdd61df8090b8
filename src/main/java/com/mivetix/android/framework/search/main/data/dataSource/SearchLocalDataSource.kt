/*
 * Contract for storing the chosen search type and observing it as a Flow.
 */
package com.mivetix.android.framework.search.main.data.dataSource

import com.mivetix.android.framework.search.main.data.model.SearchTypeDto
import kotlinx.coroutines.flow.Flow

interface SearchLocalDataSource {

    fun saveSearchType(searchType: SearchTypeDto)

    val searchType: Flow<SearchTypeDto>
}
