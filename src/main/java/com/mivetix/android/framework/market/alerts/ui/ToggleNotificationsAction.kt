/*
 * Callback that reports the inverse of the captured notifications-allowed flag, so a captured true
 * sends false.
 */
package com.mivetix.android.framework.market.alerts.ui

private class ToggleNotificationsAction(
    private val onNotificationsStateChange: (allow: Boolean) -> Unit,
    private val areNotificationsAllowed: Boolean,
) : () -> Unit {
    override fun invoke() {
        onNotificationsStateChange(!areNotificationsAllowed)
    }
}
