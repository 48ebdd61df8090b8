/*
 * Groups a list of recommendation entries with one info link string.
 */
package com.mivetix.android.framework.advisory.recommendations.domain.model

data class RecommendationsEntity(
    val infoLink: String,
    val list: List<RecommendationEntity>
)
