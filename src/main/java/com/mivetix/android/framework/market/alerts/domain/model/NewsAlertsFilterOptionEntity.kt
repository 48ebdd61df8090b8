/*
 * Pairs an option id with the label shown for it; equality compares both.
 */
package com.mivetix.android.framework.market.alerts.domain.model

data class NewsAlertsFilterOptionEntity(
    val id: String,
    val label: String
)
