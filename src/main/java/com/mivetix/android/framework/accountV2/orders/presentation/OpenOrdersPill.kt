package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.runtime.Composable

/**
 * Stored once at top level, so every caller shares one lambda instance.
 */
internal val noOrdersContent: @Composable () -> Unit = @Composable {
    NoOrdersText()
}
