/*
 * Shows a section title in the theme's titleSmallMedium style; a blank or whitespace-only title
 * emits nothing, so it takes no layout space.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ContainerTitle(title: String, modifier: Modifier = Modifier) {
    if (title.isBlank()) return

    Text(
        text = title,
        modifier = modifier,
        style = SQTheme.typography.titleSmallMedium
    )
}
