/*
 * Callback that hides the notifications info by setting its shared visibility state to false.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.runtime.MutableState

private class DismissNotificationsInfo(private val isNotificationsInfoVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isNotificationsInfoVisible.value = false
    }
}
