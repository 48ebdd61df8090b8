/*
 * Copies one filter option's id and label from its domain entity into a UI model holding the same
 * two values.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsFilterOptionEntity

data class NewsAlertsFilterOptionItem(
    val id: String,
    val label: String,
) {
    companion object {
        fun fromEntity(entity: NewsAlertsFilterOptionEntity): NewsAlertsFilterOptionItem {
            return NewsAlertsFilterOptionItem(
                id = entity.id,
                label = entity.label
            )
        }
    }
}
