/*
 * Contract for fetching the recommendations DTO as a flow of Results, which the remote and fake
 * sources implement.
 */
package com.mivetix.android.framework.advisory.recommendations.data.dataSource

import com.mivetix.android.framework.advisory.recommendations.data.model.AdvisoryRecommendationsDto
import kotlinx.coroutines.flow.Flow

interface AdvisoryRecommendationsDataSource {
    fun getRecommendations(): Flow<Result<AdvisoryRecommendationsDto>>
}
