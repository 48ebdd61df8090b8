package com.mivetix.cards.presentation.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Theme values read through SQTheme; each falls back to its default when no SQTheme provides one.
 */
val LocalSqColors: ProvidableCompositionLocal<SQColors> = staticCompositionLocalOf { lightSqColors() }

val LocalDimensions: ProvidableCompositionLocal<Dimensions> = staticCompositionLocalOf { Dimensions() }

val LocalSqTypography: ProvidableCompositionLocal<SQTypography> = compositionLocalOf { SQTypography() }

val LocalSqIcons: ProvidableCompositionLocal<SQIcons> = staticCompositionLocalOf { SQIcons() }
