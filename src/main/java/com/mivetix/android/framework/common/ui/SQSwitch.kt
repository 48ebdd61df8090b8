package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Design system Switch
 *
 * @param checked Current value of the Switch, true means on / checked
 * @param onCheckedChange Callback for handling Switch status changes
 * @param modifier Modifier to be applied to the layout of the switch
 * @param enabled Controls the enabled state of the Switch, when false the Switch will not be
 * responsive to usr interaction
 * @param interactionSource A hoisted [MutableInteractionSource] for observing and
 * emitting [Interaction]s for this switch. You can use this to change the switch's appearance or
 * preview the switch in different states.
 * @param colors Defines the thumb and track color of this [Switch] in different states. See default
 * values in [SwitchDefaults.colors].
 */
@Composable
fun SQSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SwitchColors = SwitchDefaults.colors(
        checkedThumbColor = SQTheme.colors.success,
        checkedTrackAlpha = CHECKED_TRACK_ALPHA,
        uncheckedThumbColor = SQTheme.colors.container,
        uncheckedTrackColor = SQTheme.colors.core06,
        uncheckedTrackAlpha = UNCHECKED_TRACK_ALPHA
    )
) {
    // Every argument is passed through unchanged. Passing colors replaces the whole default set,
    // including both alphas below.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors
    )
}

/**
 * checkedTrackColor is left to its default, which follows checkedThumbColor. The checked track is
 * therefore success at 38% opacity.
 */
private const val CHECKED_TRACK_ALPHA = 0.38f
/**
 * The unchecked track is fully opaque core06, so it stays visible behind the container-coloured
 * thumb.
 */
private const val UNCHECKED_TRACK_ALPHA = 1f
