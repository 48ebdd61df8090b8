/*
 * Holds one filter as a label, a urlParam string and a list of options.
 */
package com.mivetix.android.framework.market.alerts.domain.model

data class NewsAlertsFilterEntity(
    val label: String,
    val urlParam: String,
    val options: List<NewsAlertsFilterOptionEntity>
)
