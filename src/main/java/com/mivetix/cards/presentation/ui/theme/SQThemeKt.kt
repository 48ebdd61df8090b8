/*
 * Installs the app theme and draws content inside it. The custom colors, dimensions, spacings and
 * typography are provided as composition locals. Converted versions of them feed MaterialTheme, so
 * Material components match. The system status and navigation bars are then tinted from the
 * resulting Material colors. By default, colors follow the system dark-mode setting.
 */
package com.mivetix.cards.presentation.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun SQTheme(
    colors: SQColors = if (isSystemInDarkTheme()) darkSqColors() else lightSqColors(),
    typography: SQTypography = SQTypography(),
    shapes: Shapes = Shapes(
        small = RoundedCornerShape(8.dp),
        medium = RoundedCornerShape(12.dp)
    ),
    dimensions: Dimensions = Dimensions(),
    spacings: Spacings = Spacings(),
    content: @Composable () -> Unit,
) {

    CompositionLocalProvider(
        LocalSqColors provides colors,
        LocalDimensions provides dimensions,
        LocalSpacings provides spacings,
        LocalSqTypography provides typography,
    ) {

        MaterialTheme(
            colors = colors.toMaterialColors(),
            typography = typography.toMaterialTypography(),
            shapes = shapes
        ) {
            val systemUiController = rememberSystemUiController()
            // These values are read back from MaterialTheme, so the bars follow the converted
            // palette. When the palette is light, the bar icons are dark.
            val isLight = MaterialTheme.colors.isLight

            val statusBarColor = MaterialTheme.colors.background
            val navigationBarColor = MaterialTheme.colors.surface

            // SideEffect runs after each committed recomposition. This pushes the latest bar
            // colors to the window only once the composition has actually been applied.
            SideEffect {
                systemUiController.setStatusBarColor(
                    color = statusBarColor,
                    darkIcons = isLight
                )

                systemUiController.setNavigationBarColor(
                    color = navigationBarColor,
                    darkIcons = isLight
                )
            }

            content()
        }
    }
}
