/*
 * Holds the shared corner radii and the composition local that gives composables an SQShapes.
 */
@file:JvmName("SQShapesKt")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

internal val clip = 10.dp
internal val noClip = 0.dp

/**
 * When no value is provided, readers get a default SQShapes().
 */
val LocalShapes: ProvidableCompositionLocal<SQShapes> = staticCompositionLocalOf { SQShapes() }
