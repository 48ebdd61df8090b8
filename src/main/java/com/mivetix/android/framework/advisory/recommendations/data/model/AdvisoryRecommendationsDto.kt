package com.mivetix.android.framework.advisory.recommendations.data.model

/**
 * The recommendations and the page that explains how they are made.
 */
data class AdvisoryRecommendationsDto(
    val infoLink: String?,
    val recommendations: List<AdvisoryRecommendationDto>?,
)
