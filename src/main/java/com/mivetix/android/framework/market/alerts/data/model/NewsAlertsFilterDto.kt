/*
 * Converts a news alert filter to its domain entity, converting each option through its own
 * toEntity.
 */
package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsFilterEntity

data class NewsAlertsFilterDto(
    val label: String,
    val urlParam: String,
    val options: List<NewsAlertsFilterOptionDto>
) {
    fun toEntity(): NewsAlertsFilterEntity {
        return NewsAlertsFilterEntity(
            label, urlParam, options.map {
                it.toEntity()
            }
        )
    }
}
