/*
 * Keeps one shared composable lambda, lambda_1, whose body emits no UI.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$BottomRoundedListKt` {
    internal val lambda_1: @Composable () -> Unit = { }
}
