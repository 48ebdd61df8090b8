/*
 * Wraps the repository and reorders its successful results. Sorting by displayRank is ascending
 * and stable, so ranks 3, 1, 3 become 1, 3, 3, and equal ranks keep the repository order. Only the
 * list changes; the info link is copied as is.
 */
package com.mivetix.android.framework.advisory.recommendations.domain

import com.mivetix.android.framework.advisory.recommendations.domain.model.RecommendationsEntity
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

class AdvisoryRecommendationsUseCases(
    private val advisoryRecommendationsRepository: AdvisoryRecommendationsRepositoryInterface,
) {
    /**
     * Recommendations in the order of their display rank.
     */
    fun getRecommendations(): Flow<Result<RecommendationsEntity>> =
        advisoryRecommendationsRepository.getRecommendations()
            .mapResult { it.copy(list = it.list.sortedBy { recommendation -> recommendation.displayRank }) }
}
