/*
 * Gives composable code one entry point to the design system's colors, dimensions, icon sizes,
 * shapes, spacings and typography, each taken from the nearest provider of its CompositionLocal
 * above the caller.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object SQTheme {

    /**
     * The getters can only be read during composition, and the read-only mark tells Compose they
     * only look up a value and emit nothing.
     */
    val colors: SQColors
        @Composable
        @ReadOnlyComposable
        get() = LocalSqColors.current

    val dimensions: Dimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current

    val iconSize: IconSize
        @Composable
        @ReadOnlyComposable
        get() = LocalIconSize.current

    val shapes: SQShapes
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current

    val spacings: Spacings
        @Composable
        @ReadOnlyComposable
        get() = LocalSpacings.current

    val typography: SQTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalSqTypography.current
}
