/*
 * Converts a Compose Dp to screen pixels through TypedValue and drops the fraction; for example, 3
 * dp at density 1.5 gives 4.5, truncated to 4.
 */
package com.mivetix.payments.presentation.extension

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.ui.unit.Dp

/**
 * The size in whole pixels on this screen.
 */
internal fun Dp.toPixel(resources: Resources): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

@JvmName("toPixelOf")
internal fun toPixel(dp: Dp, resources: Resources): Int = dp.toPixel(resources)
