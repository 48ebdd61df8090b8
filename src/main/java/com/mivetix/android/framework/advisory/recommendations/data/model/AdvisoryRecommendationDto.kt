package com.mivetix.android.framework.advisory.recommendations.data.model

/**
 * A recommended instrument, named by its stock key ("ISIN_EXCHANGE_CURRENCY").
 */
data class AdvisoryRecommendationDto(
    val algorithmId: Int,
    val displayRank: Int,
    val labels: List<String>?,
    val recommendationId: Int,
    val stockKey: String,
)
