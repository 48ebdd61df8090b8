/*
 * Holds a single shared composable lambda that emits no UI at all.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBottomRoundedCollectionLayoutKt {
    internal val emptyContent: @Composable () -> Unit = { }
}
