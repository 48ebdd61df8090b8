/*
 * Maps each trackable action to an event DTO and hands it to the tracking source. The type field
 * tells the three events apart, and recommendation ids and algorithm id are filled only where the
 * action has them.
 */
package com.mivetix.android.framework.advisory.tracking.data

import com.mivetix.android.framework.advisory.tracking.data.datasource.AdvisoryTrackingDataSource
import com.mivetix.android.framework.advisory.tracking.data.model.AdvisoryTrackingEventDto
import com.mivetix.android.framework.advisory.tracking.domain.AdvisoryTrackingRepositoryInterface
import kotlinx.coroutines.flow.Flow

class AdvisoryTrackingRepository(
    private val advisoryTrackingDataSource: AdvisoryTrackingDataSource,
) : AdvisoryTrackingRepositoryInterface {

    /**
     * A questionnaire save names no recommendation, so the id list is empty and the algorithm id
     * is null.
     */
    override fun trackQuestionnaireSave(): Flow<Result<Unit>> =
        advisoryTrackingDataSource.trackEvent(
            AdvisoryTrackingEventDto(AdvisoryTrackingEventDto.Type.QUESTIONNAIRE_SAVE, emptyList(), null)
        )

    override fun trackRecommendationsFetch(recommendationIds: List<Int>): Flow<Result<Unit>> =
        advisoryTrackingDataSource.trackEvent(
            AdvisoryTrackingEventDto(AdvisoryTrackingEventDto.Type.RECOMMENDATIONS_FETCH, recommendationIds, null)
        )

    /**
     * A click concerns one recommendation, so its id becomes a single-element list, paired with
     * its algorithm id.
     */
    override fun trackRecommendationClick(recommendationId: Int, algorithmId: Int): Flow<Result<Unit>> =
        advisoryTrackingDataSource.trackEvent(
            AdvisoryTrackingEventDto(AdvisoryTrackingEventDto.Type.RECOMMENDATION_CLICK, listOf(recommendationId), algorithmId)
        )
}
