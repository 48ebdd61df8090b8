@file:JvmName("DimensionsKt")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to a default Dimensions() when no SQTheme provides one.
 */
val LocalDimensions: ProvidableCompositionLocal<Dimensions> = staticCompositionLocalOf { Dimensions() }
