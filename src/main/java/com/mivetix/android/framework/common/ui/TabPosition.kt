package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Horizontal position of a laid-out tab in a scrollable tab row.
 */
@Immutable
data class TabPosition(val left: Dp, val width: Dp) {
    val right: Dp get() = left + width
}
