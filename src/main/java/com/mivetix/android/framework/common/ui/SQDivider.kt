package com.mivetix.android.framework.common.ui

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Horizontal divider in the theme's divider color.
 */
@Composable
fun SQDivider(modifier: Modifier = Modifier) {
    Divider(modifier = modifier, color = SQTheme.colors.divider)
}
