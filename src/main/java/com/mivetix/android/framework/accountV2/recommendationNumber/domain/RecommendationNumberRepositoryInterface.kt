package com.mivetix.android.framework.accountV2.recommendationNumber.domain

import kotlinx.coroutines.flow.Flow

interface RecommendationNumberRepositoryInterface {

    /**
     * Empty when the client has no recommendation number.
     */
    fun getRecommendationNumber(): Flow<Result<String>>
}
