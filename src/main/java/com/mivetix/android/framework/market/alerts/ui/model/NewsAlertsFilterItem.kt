/*
 * Maps one filter field from its domain entity into a UI model, keeping label and urlParam and
 * converting each option in order through NewsAlertsFilterOptionItem, so an empty option list
 * stays empty.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsFilterEntity

data class NewsAlertsFilterItem(
    val label: String,
    val urlParam: String,
    val options: List<NewsAlertsFilterOptionItem>
) {
    companion object {
        fun fromEntity(entity: NewsAlertsFilterEntity): NewsAlertsFilterItem {
            return NewsAlertsFilterItem(
                label = entity.label,
                urlParam = entity.urlParam,
                options = entity.options.map { NewsAlertsFilterOptionItem.fromEntity(it) }
            )
        }
    }
}
