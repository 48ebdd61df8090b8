/*
 * Adapts SQSnackbar into a lambda that takes SnackbarData, the shape a SnackbarHost expects for
 * drawing each message.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SQSnackbarKt` {
    internal val lambda_1: @Composable (SnackbarData) -> Unit = { data ->
                SQSnackbar(data)
            }
}
