/*
 * Draws a full-width toolbar with a centered title and optional back and close icons pinned to the
 * start and end edges. Each icon appears only when its callback is supplied, and tapping it
 * invokes that callback. Colors and the title style come from SQTheme.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun SQToolbar(
    modifier: Modifier = Modifier,
    pageTitle: String = "",
    backIcon: ImageVector = SQTheme.icons.arrowBack,
    closeIcon: ImageVector = SQTheme.icons.close,
    onBack: (() -> Unit)? = null,
    onQuit: (() -> Unit)? = null,
) {
    // Caller modifiers come first, then fillMaxWidth, so the toolbar always spans the available
    // width. Children are placed with align, not in a row, so the title stays centered whether or
    // not icons are present.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null onBack removes the icon entirely, leaving no empty slot.
        if (onBack != null) {
            // Padding comes before clickable, so the 16dp inset is not part of the tap area.
            Icon(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .clickable { onBack() },
                tint = SQTheme.colors.core02,
                imageVector = backIcon,
                contentDescription = null,
            )
        }
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = AnnotatedString(pageTitle),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.headlineMedium,
        )
        // Mirrors the back icon at the end edge, with the same padding-before-clickable order.
        if (onQuit != null) {
            Icon(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .clickable { onQuit() },
                tint = SQTheme.colors.core02,
                imageVector = closeIcon,
                contentDescription = null
            )
        }
    }
}
