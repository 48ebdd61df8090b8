@file:JvmName("SpacingsKt")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to a default Spacings() when no SQTheme provides one.
 */
val LocalSpacings: ProvidableCompositionLocal<Spacings> = staticCompositionLocalOf { Spacings() }
