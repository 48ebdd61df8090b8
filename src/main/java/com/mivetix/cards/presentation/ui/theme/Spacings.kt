/*
 * Holds fixed spacing sizes in an immutable data class and provides a default instance to the
 * composition through a static composition local.
 */
package com.mivetix.cards.presentation.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Spacings(
    val xSmall: Dp = 4.dp,
    val small: Dp = 8.dp,
    val baseline: Dp = 16.dp,
    val segmentedControlBorderWidth: Dp = 2.dp,
)

val LocalSpacings: ProvidableCompositionLocal<Spacings> = staticCompositionLocalOf { Spacings() }
