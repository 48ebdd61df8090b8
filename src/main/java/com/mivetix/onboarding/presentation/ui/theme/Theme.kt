/*
 * Wraps screen content in a MaterialTheme whose palette is picked by the dark-mode and new-look
 * flags, tints the system bars from that palette, and installs a Coil image loader that can decode
 * SVG.
 */
package com.mivetix.onboarding.presentation.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.ImageLoader
import coil.decode.SvgDecoder
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun OnboardingTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    newLookAndFeel: Boolean = false,
    content: @Composable () -> Unit
) {
    val colors = if (newLookAndFeel) {
        resolveNewColors(isDark = darkTheme)
    } else {
        resolveColors(isDark = darkTheme)
    }

    val typography = resolveTypography()

    val context = LocalContext.current

    // Registers a global Coil image loader able to decode SVG images
    LaunchedEffect(Unit) {
        // A factory is handed over rather than a built loader; keyed on Unit, the effect runs once
        // each time the theme enters composition, not on recomposition.
        Coil.setImageLoader {
            ImageLoader.Builder(context).components {
                add(SvgDecoder.Factory())
            }.build()
        }
    }

    val systemUiController = rememberSystemUiController()
    // These bar calls run on every recomposition; with the new look both bars take
    // colors.background, otherwise the status bar takes colors.primary.
    if (newLookAndFeel) {
        systemUiController.setStatusBarColor(colors.background)
    } else {
        systemUiController.setStatusBarColor(colors.primary)
    }
    systemUiController.setNavigationBarColor(colors.background)

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
