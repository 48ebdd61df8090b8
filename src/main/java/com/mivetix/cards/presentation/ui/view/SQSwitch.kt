/*
 * Wraps the Material Switch in the theme's colours and passes the checked state, the enabled flag
 * and the callback straight through. The caller owns the state and must update checked in
 * onCheckedChange for the switch to move.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun SQSwitch(
    modifier: Modifier,
    checked: Boolean,
    isEnabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    // The track alphas lighten the track against its colour: 0.38 over the brand colour when on,
    // 0.8 over the background when off.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = isEnabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = SQTheme.colors.brand00,
            checkedTrackColor = SQTheme.colors.brand00,
            checkedTrackAlpha = 0.38f,
            uncheckedThumbColor = SQTheme.colors.container,
            uncheckedTrackColor = SQTheme.colors.background,
            uncheckedTrackAlpha = 0.8f
        )
    )
}
