/*
 * Provides the indicator composable for Accompanist swipe-to-refresh.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

internal object `ComposableSingletons$UpdateableContentKt` {
    /**
     * Receives the refresh state and trigger distance from the caller and forwards both unchanged;
     * scale = true makes the indicator scale in and out as it is pulled, and it is tinted with the
     * theme's secondary color.
     */
    internal val lambda_1: @Composable (SwipeRefreshState, Dp) -> Unit = { state, trigger ->
                SwipeRefreshIndicator(
                    state = state,
                    refreshTriggerDistance = trigger,
                    scale = true,
                    contentColor = MaterialTheme.colors.secondary,
                )
            }
}
