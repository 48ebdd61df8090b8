/*
 * Wraps the Material Slider, passing every parameter through unchanged and setting only its colors
 * from the SQ theme.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Slider in the design system colors.
 */
@Composable
fun SQSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    // The thumb, active track and active ticks use brand00, while the inactive track and ticks use
    // core06. The colors are read during composition, so they follow whichever SQTheme is
    // provided.
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        onValueChangeFinished = onValueChangeFinished,
        colors = SliderDefaults.colors(
            thumbColor = SQTheme.colors.brand00,
            activeTrackColor = SQTheme.colors.brand00,
            inactiveTrackColor = SQTheme.colors.core06,
            activeTickColor = SQTheme.colors.brand00,
            inactiveTickColor = SQTheme.colors.core06,
        ),
    )
}
