package com.mivetix.android.framework.common.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Icon sizes of the design system.
 */
data class IconSize(
    val medium: Dp = 24.dp,
)
