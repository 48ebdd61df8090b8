package com.mivetix.android.framework.common.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Card settings shared by the app's cards.
 */
object CardDefaults {

    /**
     * A zero elevation draws the card without a shadow.
     */
    fun noElevation(): Dp = 0.dp
}
