/*
 * Each getter reads a composition local at the call site. That is why it is marked @Composable: it
 * only works during composition, and it returns the value from the nearest enclosing provider.
 */
package com.mivetix.cards.presentation.ui.theme

import androidx.compose.runtime.Composable

object SQTheme {
    val colors: SQColors
        @Composable
        get() = LocalSqColors.current
    val dimensions: Dimensions
        @Composable
        get() = LocalDimensions.current
    val spacings: Spacings
        @Composable
        get() = LocalSpacings.current
    val typography: SQTypography
        @Composable
        get() = LocalSqTypography.current
    val icons: SQIcons
        @Composable
        get() = LocalSqIcons.current
}
