/*
 * Enumerates two plain values, NEWS_ALERTS and PRICE_ALERTS, with no extra data.
 */
package com.mivetix.android.framework.market.alerts.domain.model

enum class AlertsPillEntity {
    NEWS_ALERTS, PRICE_ALERTS
}
