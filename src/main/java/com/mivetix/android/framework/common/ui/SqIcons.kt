/*
 * Exposes design-system icons as composable getters that load vector drawables.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.mivetix.android.framework.R

/**
 * Icons of the design system as image vectors.
 */
object SqIcons {

    val ConversionCalculator: ImageVector
        /**
         * The icon is a composable getter rather than a stored value, because vectorResource can
         * only be called during composition.
         */
        @Composable
        get() = ImageVector.vectorResource(R.drawable.sq_ic_rate_calculator)
}
