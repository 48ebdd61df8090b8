/*
 * Draws a 48dp-high rounded Material button from an ActionButtonItem, showing either a pulsing
 * loading icon or an optional start icon followed by a single-line label. The enabled and
 * isLoading flags work together: they pick the content colour, decide whether the click reaches
 * item.onClick, and choose which content branch is drawn. Three private previews render the
 * normal, disabled and loading states.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.annotation.ColorRes
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.extension.noElevation
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * The caller passes colour resource ids for content tinting, while colors controls only the
 * Button's own container and content defaults. A border is drawn only when borderWidth is
 * supplied.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    item: ActionButtonItem,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    @ColorRes enabledColor: Int = R.color.payments_core_08,
    @ColorRes disabledColor: Int = R.color.payments_core_06,
    @ColorRes loadingIconTint: Int = R.color.payments_core_08,
    borderWidth: Dp? = null,
) {
    // This one resource tints the start icon, the label text and the border, so disabling the
    // button recolours all three at once.
    val contentColor = if (enabled) enabledColor else disabledColor
    // requiredHeight overrides the incoming constraints, so the button stays 48dp tall even when
    // the parent offers more or less height.
    val buttonModifier = modifier.requiredHeight(48.dp)
    val buttonShape = RoundedCornerShape(8.dp)
    // A null borderWidth gives a null stroke and so no border. Otherwise the border takes
    // contentColor and turns to disabledColor when enabled is false.
    val borderStroke = borderWidth?.let { BorderStroke(borderWidth, colorResource(contentColor)) }
    val elevation = ButtonDefaults.noElevation()

    // Clicks are ignored while loading or when disabled
    val handleClick = remember(isLoading, enabled, item) {
        {
            // The lambda is rebuilt whenever isLoading, enabled or item changes, so this check
            // always sees current values instead of ones captured at an earlier composition.
            if (!isLoading && enabled) item.onClick()
        }
    }

    // Button's own enabled flag also blocks clicks and applies the disabled colours from colors,
    // on top of the check in handleClick.
    Button(
        onClick = handleClick,
        modifier = buttonModifier,
        enabled = enabled,
        elevation = elevation,
        shape = buttonShape,
        border = borderStroke,
        colors = colors,
    ) {
        when {
            // Loading content appears only while the button is enabled. With isLoading = true and
            // enabled = false, the else branch shows the normal label in disabledColor.
            isLoading && enabled -> {
                val transition = rememberInfiniteTransition()
                // With RepeatMode.Reverse, alpha falls from 1 to 0.5 over 1000ms and then climbs
                // back over another 1000ms, so one full pulse takes 2000ms.
                val alpha by transition.animateFloat(
                    initialValue = 1f,
                    targetValue = 0.5f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(1000, easing = LinearOutSlowInEasing),
                        repeatMode = RepeatMode.Reverse
                    )
                )

                // The icon uses loadingIconTint rather than contentColor, so its colour is
                // independent of the enabled/disabled colours.
                Icon(
                    painter = painterResource(R.drawable.payments_button_loading),
                    contentDescription = stringResource(R.string.payments_content_description_loading),
                    modifier = Modifier.alpha(alpha),
                    tint = colorResource(loadingIconTint)
                )
            }

            else -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null startDrawableRes drops both the icon and its 12dp spacer, so the
                    // label is not pushed off-centre by an empty gap.
                    item.startDrawableRes?.let {
                        Icon(
                            painter = painterResource(id = it),
                            contentDescription = null,
                            tint = colorResource(id = contentColor)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                    // The h6 style is copied with its font size replaced by 16sp and its colour
                    // set to contentColor, and maxLines = 1 keeps the label on one line.
                    Text(
                        text = stringResource(item.textStringRes),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.h6.copy(
                            color = colorResource(id = contentColor),
                            fontSize = 16.sp
                        )
                    )
                }
            }
        }
    }
}

/**
 * Each preview annotation adds renders, so every state is shown in light and dark themes and at
 * several font scales.
 */
@Composable
@Preview
@PreviewLightDark
@PreviewFontScale
private fun ActionButtonPreview() {
    ActionButton(
        modifier = Modifier.padding(16.dp),
        item = ActionButtonItem(
            textStringRes = R.string.payments_date_warning_main_button_label,
            startDrawableRes = R.drawable.payments_calendar,
            onClick = {}
        ),
    )
}

@Composable
@Preview
@PreviewLightDark
@PreviewFontScale
private fun ActionButtonDisabledPreview() {
    // Shows the disabled state, where the icon, text and Button colours come from disabledColor
    // and the disabled defaults.
    ActionButton(
        modifier = Modifier.padding(16.dp),
        item = ActionButtonItem(
            textStringRes = R.string.payments_date_warning_main_button_label,
            startDrawableRes = R.drawable.payments_calendar,
            onClick = {}
        ),
        enabled = false,
    )
}

@Composable
@Preview
@PreviewLightDark
@PreviewFontScale
private fun ActionButtonLoadingPreview() {
    // Sets a fixed 200dp width so the centred loading icon sits in a realistically sized button
    // instead of one shrunk to the icon.
    ActionButton(
        modifier = Modifier
            .width(200.dp)
            .padding(16.dp),
        item = ActionButtonItem(
            textStringRes = R.string.payments_date_warning_main_button_label,
            startDrawableRes = R.drawable.payments_calendar,
            onClick = {}
        ),
        isLoading = true
    )
}
