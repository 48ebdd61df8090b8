/*
 * Draws a 24 dp circle filled with the theme's core07 color, with a down arrow in core02 centred
 * inside it.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Downward chevron in a circle, the expand control of SQRowExpandable.
 */
@Composable
fun SQInfoRowExpandableCircledIcon(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so the size and circular background are
    // applied after anything it sets.
    Box(
        modifier = modifier
            .size(24.dp)
            .background(SQTheme.colors.core07, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // It has a null contentDescription, so accessibility services treat it as decorative.
        // Icon's default 24 dp size makes the arrow fill the circle.
        Icon(
            imageVector = Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            tint = SQTheme.colors.core02,
        )
    }
}
