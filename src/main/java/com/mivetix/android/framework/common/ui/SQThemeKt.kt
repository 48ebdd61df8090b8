/*
 * Installs the SQ design values as composition locals, wraps the content in a Material theme
 * derived from them, and colors the system bars to match.
 */
@file:JvmName("SQThemeKt")

package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Provides the SQ design values read through [SQTheme] and a Material theme built from them;
 * the system bars take the background and surface colors.
 */
@Composable
fun SQTheme(
    colors: SQColors = if (isSystemInDarkTheme()) darkSqColors() else lightSqColors(),
    typography: SQTypography = SQTypography(),
    shapes: SQShapes = SQShapes(),
    dimensions: Dimensions = Dimensions(),
    spacings: Spacings = Spacings(),
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalSqColors provides colors,
        LocalDimensions provides dimensions,
        LocalShapes provides shapes,
        LocalSpacings provides spacings,
        LocalSqTypography provides typography,
    ) {
        // Only the small and medium shapes come from SQShapes; the large shape keeps the Material
        // default.
        MaterialTheme(
            colors = colors.toMaterialColors(),
            typography = typography.toMaterialTypography(),
            shapes = Shapes(
                small = shapes.smallRoundedCornerShape,
                medium = shapes.mediumRoundedCornerShape,
            ),
        ) {
            val systemUiController = rememberSystemUiController()
            // These values are read from MaterialTheme.colors, which holds the converted SQ
            // colors, so the bars match the palette passed in, and light palettes get dark bar
            // icons.
            val isLight = MaterialTheme.colors.isLight
            val statusBarColor = MaterialTheme.colors.background
            val navigationBarColor = MaterialTheme.colors.surface

            // SideEffect runs after every successful composition, so the bars are recolored
            // whenever the theme changes, not just once.
            SideEffect {
                systemUiController.setStatusBarColor(color = statusBarColor, darkIcons = isLight)
                systemUiController.setNavigationBarColor(color = navigationBarColor, darkIcons = isLight)
            }

            content()
        }
    }
}
