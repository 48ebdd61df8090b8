/*
 * Holds the eight NewsAlertsFilterEntity values used for news alerts, covering language and
 * subject for company, macroeconomic and sector news, plus country and sector.
 */
package com.mivetix.android.framework.market.alerts.domain.model

data class NewsAlertsFiltersEntity(
    val companyLanguage: NewsAlertsFilterEntity,
    val companySubject: NewsAlertsFilterEntity,
    val macroeconomicCountry: NewsAlertsFilterEntity,
    val macroeconomicLanguage: NewsAlertsFilterEntity,
    val macroeconomicSubject: NewsAlertsFilterEntity,
    val sector: NewsAlertsFilterEntity,
    val sectorLanguage: NewsAlertsFilterEntity,
    val sectorSubject: NewsAlertsFilterEntity
)
