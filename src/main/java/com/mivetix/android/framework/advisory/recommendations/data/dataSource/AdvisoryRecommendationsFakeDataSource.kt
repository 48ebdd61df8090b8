/*
 * Serves recommendations from the JSON resource advisory/recommendations.json instead of the
 * network. loadJsonObjectResult wraps the parsed DTO in a flow of Result, the same shape the
 * remote source returns.
 */
package com.mivetix.android.framework.advisory.recommendations.data.dataSource

import com.mivetix.android.framework.advisory.recommendations.data.model.AdvisoryRecommendationsDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import kotlinx.coroutines.flow.Flow

class AdvisoryRecommendationsFakeDataSource : AdvisoryRecommendationsDataSource, FakeDataSource {
    override fun getRecommendations(): Flow<Result<AdvisoryRecommendationsDto>> =
        loadJsonObjectResult("advisory/recommendations.json")
}
