/*
 * Click handler that only sets the info-visibility flag to true, so pressing again leaves it true.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.runtime.MutableState

internal class AlertListShowInfoAction(
    private val isNotificationsInfoVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isNotificationsInfoVisible.value = true
    }
}
