package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsFilterOptionEntity

/**
 * One choice of a news alert filter: the id sent back when creating the alert, and its label.
 */
data class NewsAlertsFilterOptionDto(
    val id: String,
    val label: String
) {
    fun toEntity() = NewsAlertsFilterOptionEntity(id = id, label = label)
}
