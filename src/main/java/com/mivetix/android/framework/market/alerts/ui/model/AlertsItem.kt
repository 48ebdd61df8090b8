/*
 * Holds a list of alerts together with permission and notification-info display flags.
 */
package com.mivetix.android.framework.market.alerts.ui.model

data class AlertsItem<out T>(
    val alerts: List<T>,
    val areAlertsAllowed: Boolean,
    val showNotificationsInfo: Boolean
)
