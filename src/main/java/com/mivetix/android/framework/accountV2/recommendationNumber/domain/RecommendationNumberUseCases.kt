/*
 * Passes the repository's recommendation number flow straight through, adding no logic of its own.
 */
package com.mivetix.android.framework.accountV2.recommendationNumber.domain

import kotlinx.coroutines.flow.Flow

class RecommendationNumberUseCases(
    private val recommendationNumberRepository: RecommendationNumberRepositoryInterface
) {

    fun getRecommendationNumber(): Flow<Result<String>> = recommendationNumberRepository.getRecommendationNumber()
}
