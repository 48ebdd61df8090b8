/*
 * Exposes the client's recommendation number as a plain string, taken out of the DTO with
 * mapResult.
 */
package com.mivetix.android.framework.accountV2.recommendationNumber.data

import com.mivetix.android.framework.accountV2.recommendationNumber.data.dataSource.RecommendationNumberDataSource
import com.mivetix.android.framework.accountV2.recommendationNumber.domain.RecommendationNumberRepositoryInterface
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

class RecommendationNumberRepository(
    private val recommendationNumberDataSource: RecommendationNumberDataSource
) : RecommendationNumberRepositoryInterface {

    /**
     * A missing number becomes an empty string rather than null, so callers test for emptiness.
     */
    override fun getRecommendationNumber(): Flow<Result<String>> =
        recommendationNumberDataSource.getRecommendationNumber().mapResult { it.recommendationNumber.orEmpty() }
}
