@file:JvmName("IconSizeKt")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to a default IconSize() when no SQTheme provides one.
 */
val LocalIconSize: ProvidableCompositionLocal<IconSize> = staticCompositionLocalOf { IconSize() }
