/*
 * Groups a news alert type with its filter fields and a hasProductPicker flag.
 */
package com.mivetix.android.framework.market.alerts.domain.model

data class NewsAlertsFilterAlertTypeEntity(
    val alertType: NewsAlertsTypeEntity,
    val fields: List<NewsAlertsFilterEntity>,
    val hasProductPicker: Boolean
)
