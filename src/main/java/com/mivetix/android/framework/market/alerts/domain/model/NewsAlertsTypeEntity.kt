/*
 * Lists the three kinds of news alert: company, macroeconomy and sector.
 */
package com.mivetix.android.framework.market.alerts.domain.model

enum class NewsAlertsTypeEntity {
    COMPANY,
    MACROECONOMY,
    SECTOR
}
