package com.mivetix.android.framework.common.ui

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Text-only button with the label in the theme's medium body style.
 */
@Composable
fun SQTextButton(label: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = label, style = SQTheme.typography.bodyMedium)
    }
}
