/*
 * Domain-side contract the recommendations repository implements, so the use cases depend on it
 * rather than on the data layer.
 */
package com.mivetix.android.framework.advisory.recommendations.domain

import com.mivetix.android.framework.advisory.recommendations.domain.model.RecommendationsEntity
import kotlinx.coroutines.flow.Flow

interface AdvisoryRecommendationsRepositoryInterface {
    fun getRecommendations(): Flow<Result<RecommendationsEntity>>
}
