/*
 * Draws a fixed-height action button from an SQActionButtonItem. It shows either a pulsing loading
 * icon or a single-line label, with an optional start icon before the label. The enabled flag
 * picks one colour for the text, start icon and border. A click reaches item.onClick only when the
 * button is enabled and not loading. Three previews show the default, disabled and loading states.
 */
package com.mivetix.android.framework.common.ui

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
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.common.ui.model.SQActionButtonItem
import com.mivetix.android.framework.R

@Composable
fun SQActionButton(
    modifier: Modifier = Modifier,
    item: SQActionButtonItem,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.sq_core02)),
    enabledColor: Color = SQTheme.colors.core08,
    disabledColor: Color = SQTheme.colors.core06,
    loadingIconTint: Color = SQTheme.colors.core08,
    borderWidth: Dp? = null
) {
    // The label, the start icon and the border all use this one colour, so disabling the button
    // recolours all three, while the background comes from buttonColors alone.
    val textColor = if (enabled) enabledColor else disabledColor
    // This shadows the parameter, and requiredHeight forces the theme's button height even if the
    // caller's modifier sets other height constraints.
    val modifier = modifier.requiredHeight(SQTheme.dimensions.buttonHeight)
    // Clicks are ignored while loading or disabled
    val onClick = remember(isLoading, enabled, item) {
        {
            // Because remember is keyed on isLoading, enabled and item, the lambda is rebuilt
            // whenever any of them changes, so the values checked here always match the current
            // call.
            if (!isLoading && enabled) {
                item.onClick()
            }
        }
    }
    val shape = SQTheme.shapes.smallRoundedCornerShape
    // A null borderWidth gives no border; otherwise the border colour follows textColor, for
    // example core06 when disabled.
    val border = borderWidth?.let {
        BorderStroke(it, textColor)
    }
    // With no elevation the button stays flat in every state.
    val elevation = ButtonDefaults.noElevation()

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = buttonColors
    ) {
        // While loading, the label and start icon are not drawn, so only the animated icon fills
        // the fixed-height button.
        if (isLoading) {
            val infiniteTransition = rememberInfiniteTransition(label = "loadingTransition")
            // Alpha moves from 1 to 0.5 over 1000 ms and then reverses, so one full pulse lasts
            // 2000 ms and repeats forever.
            val alpha by infiniteTransition.animateFloat(
                initialValue = 1f,
                targetValue = 0.5f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1000, easing = LinearOutSlowInEasing),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "loadingAlpha"
            )
            // The icon is tinted with loadingIconTint rather than textColor, so its colour does
            // not change with the enabled flag.
            Icon(
                painter = painterResource(id = R.drawable.sq_ic_button_loading),
                modifier = Modifier.alpha(alpha),
                contentDescription = null,
                tint = loadingIconTint
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                item.startDrawableRes?.let {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        tint = textColor
                    )
                    // The 12 dp gap is added only together with the icon, so a button with only
                    // text has no leading space.
                    Spacer(modifier = Modifier.width(12.dp))
                }
                // maxLines = 1 keeps a long label on a single line inside the fixed button height.
                Text(
                    text = stringResource(id = item.textStringRes),
                    color = textColor,
                    maxLines = 1
                )
            }
        }
    }
}

@Preview(showBackground = false)
@Composable
private fun SQActionButtonPreview() {
    SQActionButton(
        modifier = Modifier.padding(16.dp),
        item = SQActionButtonItem(
            textStringRes = R.string.sq_confirm,
            startDrawableRes = R.drawable.sq_ic_snackbar_warning
        ) {},
    )
}

@Preview(showBackground = false)
@Composable
private fun SQActionButtonDisabledPreview() {
    // With enabled false, the text and icon take disabledColor, which defaults to core06.
    SQActionButton(
        modifier = Modifier.padding(16.dp),
        item = SQActionButtonItem(
            textStringRes = R.string.sq_confirm,
            startDrawableRes = R.drawable.sq_ic_snackbar_warning
        ) {},
        enabled = false,
    )
}

@Preview(showBackground = false)
@Composable
private fun SQActionButtonLoadingPreview() {
    // Because the loading state has no label, the fixed 200 dp width gives the preview a visible
    // button size.
    SQActionButton(
        modifier = Modifier
            .width(200.dp)
            .padding(16.dp),
        item = SQActionButtonItem(
            textStringRes = R.string.sq_confirm,
            startDrawableRes = R.drawable.sq_ic_snackbar_warning
        ) {},
        isLoading = true,
    )
}
