package com.mivetix.android.framework.common.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Body text in the theme's regular body style.
 */
@Composable
fun SQText(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = SQTheme.typography.bodyRegular)
}
