/*
 * Domain contract for reporting the three advisory usage events, each returning a flow of Result
 * for the outcome.
 */
package com.mivetix.android.framework.advisory.tracking.domain

import kotlinx.coroutines.flow.Flow

interface AdvisoryTrackingRepositoryInterface {
    fun trackQuestionnaireSave(): Flow<Result<Unit>>

    fun trackRecommendationsFetch(recommendationIds: List<Int>): Flow<Result<Unit>>

    fun trackRecommendationClick(recommendationId: Int, algorithmId: Int): Flow<Result<Unit>>
}
