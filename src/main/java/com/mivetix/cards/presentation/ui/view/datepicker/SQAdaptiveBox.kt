/*
 * Fills the available space with a background color and hosts the caller's content in an inner
 * full-height box that spans the whole width, or 70% of it on a large screen.
 */
package com.mivetix.cards.presentation.ui.view.datepicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.mivetix.cards.presentation.extension.isLargeScreen
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * The background color also fills the side margins left beside a narrowed inner box.
 */
@Composable
fun SQAdaptiveBox(
    modifier: Modifier = Modifier,
    backgroundColor: Color = SQTheme.colors.container,
    contentAlignment: Alignment = Alignment.TopCenter,
    innerContentAlignment: Alignment = Alignment.TopCenter,
    content: @Composable BoxScope.() -> Unit,
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = contentAlignment,
    ) {
        // The outer contentAlignment places this box, so with the default TopCenter a 0.7-width
        // box sits centered with 15% margins each side.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(
                    if (context.isLargeScreen()) {
                        0.7f
                    } else {
                        1f
                    },
                ),
            contentAlignment = innerContentAlignment,
        ) {
            // Content runs in the inner BoxScope, so its align modifiers refer to the narrowed
            // box.
            content()
        }
    }
}
