/*
 * Wraps the info icon button for use inside AnimatedVisibility, giving it the theme's secondary
 * color and handing the shared info-visibility state on to the button.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState

internal class AlertListInfoVisibility(
    private val isNotificationsInfoVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Providing LocalContentColor lets the Icon inside the button take the secondary color
        // without an explicit tint.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.secondary) {
            AlertListInfoIconButton(isNotificationsInfoVisible).invoke()
        }
    }
}
