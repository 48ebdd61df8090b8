/*
 * Passes each tracking request straight to the repository and adds nothing. The questionnaire
 * ViewModel calls the save event after a successful submit, and the recommendations ViewModel
 * calls the fetch and click events.
 */
package com.mivetix.android.framework.advisory.tracking.domain

import kotlinx.coroutines.flow.Flow

class AdvisoryTrackingUseCases(
    private val advisoryTrackingRepository: AdvisoryTrackingRepositoryInterface,
) {
    fun trackQuestionnaireSave(): Flow<Result<Unit>> = advisoryTrackingRepository.trackQuestionnaireSave()

    fun trackRecommendationsFetch(recommendationIds: List<Int>): Flow<Result<Unit>> =
        advisoryTrackingRepository.trackRecommendationsFetch(recommendationIds)

    fun trackRecommendationClick(recommendationId: Int, algorithmId: Int): Flow<Result<Unit>> =
        advisoryTrackingRepository.trackRecommendationClick(recommendationId, algorithmId)
}
