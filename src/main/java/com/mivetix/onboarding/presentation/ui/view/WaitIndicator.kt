/*
 * Shows an indeterminate spinner whose colour and stroke width the caller must give, centred in a
 * box sized by the caller's modifier.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Wait indicator: an indeterminate circular progress centred in the space given by modifier.
 */
@Composable
internal fun WaitIndicator(
    modifier: Modifier = Modifier,
    color: Color,
    strokeWidth: Dp,
) {
    // With the default empty Modifier the box just wraps the spinner. Centring only has an effect
    // when the caller gives the box more room.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = color, strokeWidth = strokeWidth)
    }
}
