package com.mivetix.android.framework.advisory.tracking.data.model

/**
 * A usage event of the investment inspiration; [recommendationIds] and [algorithmId] name the
 * recommendations concerned, when there are any.
 */
data class AdvisoryTrackingEventDto(
    val type: Type,
    val recommendationIds: List<Int>,
    val algorithmId: Int?,
) {
    enum class Type {
        QUESTIONNAIRE_SAVE,
        RECOMMENDATIONS_FETCH,
        RECOMMENDATION_CLICK,
    }
}
