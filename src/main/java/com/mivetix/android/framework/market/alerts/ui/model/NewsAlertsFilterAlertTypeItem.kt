/*
 * Builds the UI model for one alert type's filter setup from its domain entity, mapping the type
 * through NewsAlertsTypeItem and each field through NewsAlertsFilterItem in the entity's order,
 * while hasProductPicker is copied unchanged.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsFilterAlertTypeEntity

data class NewsAlertsFilterAlertTypeItem(
    val alertType: NewsAlertsTypeItem,
    val fields: List<NewsAlertsFilterItem>,
    val hasProductPicker: Boolean
) {
    companion object {
        fun fromEntity(entity: NewsAlertsFilterAlertTypeEntity): NewsAlertsFilterAlertTypeItem {
            return NewsAlertsFilterAlertTypeItem(
                alertType = NewsAlertsTypeItem.fromEntity(entity.alertType),
                fields = entity.fields.map { NewsAlertsFilterItem.fromEntity(it) },
                hasProductPicker = entity.hasProductPicker
            )
        }
    }
}
