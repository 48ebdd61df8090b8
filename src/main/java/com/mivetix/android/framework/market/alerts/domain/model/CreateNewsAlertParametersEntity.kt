/*
 * Holds the inputs for creating a news alert; isin may be null, and parameters maps strings to
 * strings.
 */
package com.mivetix.android.framework.market.alerts.domain.model

data class CreateNewsAlertParametersEntity(
    val isin: String?,
    val parameters: Map<String, String>,
    val title: String,
    val type: NewsAlertsTypeEntity
)
