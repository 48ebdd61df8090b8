/*
 * Holds one news alert by its id; email and isin may be null.
 */
package com.mivetix.android.framework.market.alerts.domain.model

data class NewsAlertEntity(
    val alertId: Long,
    val email: String?,
    val isin: String?,
    val language: String,
    val title: String
)
