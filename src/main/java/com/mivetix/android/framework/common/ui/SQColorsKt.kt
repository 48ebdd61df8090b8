@file:JvmName("SQColorsKt")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to the light palette when no SQTheme provides colors.
 */
val LocalSqColors: ProvidableCompositionLocal<SQColors> = staticCompositionLocalOf { lightSqColors() }
