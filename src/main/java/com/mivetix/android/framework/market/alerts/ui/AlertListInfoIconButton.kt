/*
 * Shows an outlined info icon whose click sets the shared info-visibility flag to true through
 * AlertListShowInfoAction.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AlertListInfoIconButton(
    private val isNotificationsInfoVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = AlertListShowInfoAction(isNotificationsInfoVisible),
            content = { Icon(imageVector = Icons.Outlined.Info, contentDescription = null) }
        )
    }
}
