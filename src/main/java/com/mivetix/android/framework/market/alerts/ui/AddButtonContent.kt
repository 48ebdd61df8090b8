/*
 * Draws a floating action button that calls the supplied click callback, with colors taken from
 * the theme and its size set by theme dimensions.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.ui.SQTheme

private class AddButtonContent(private val onAddClick: () -> Unit) {

    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        // The bottom padding equals the bottom bar elevation height, which keeps the button above
        // an area of that size. The height is fixed to the theme's floating action button height.
        FloatingActionButton(
            onClick = onAddClick,
            modifier = Modifier
                .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight)
                .height(SQTheme.dimensions.floatingActionButtonHeight),
            backgroundColor = SQTheme.colors.core02,
            contentColor = SQTheme.colors.core08,
            content = ComposableSingletonsBaseAlertsPillKt.AddIcon
        )
    }
}
