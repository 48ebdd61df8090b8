/*
 * ActionButton draws a flat Material button with rounded corners. Its content is either a pulsing
 * loading icon or a fixed-height row holding an optional leading icon and a one-line label. One
 * content color, chosen from the enabled state, drives the border, the leading icon and the label,
 * while the container colors come from buttonColors. Clicks reach the caller's callback only when
 * the button is enabled and not loading. The three private previews show the normal, disabled and
 * loading states in light and dark themes.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.annotation.DrawableRes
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.onboarding.presentation.R

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes startDrawableRes: Int? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(),
    color: Color = colorResource(R.color.mivetix_core_08),
    disabledColor: Color = colorResource(R.color.mivetix_core_06),
    loadingIconTint: Color = colorResource(R.color.mivetix_core_08),
    borderWidth: Dp? = null,
    onClick: () -> Unit
) {
    // The border, the leading icon and the label all use this color, so they switch to
    // disabledColor together; the loading icon uses loadingIconTint instead.
    val contentColor = if (enabled) color else disabledColor

    Button(
        modifier = modifier,
        onClick = {
            if (!isLoading && enabled) {
                // The button stays enabled while loading, so taps still arrive here, and this
                // guard drops them until isLoading turns false.
                onClick()
            }
        },
        enabled = enabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp
        ),
        shape = RoundedCornerShape(8.dp),
        border = when {
            // A border is drawn only when a width is given, and its color follows contentColor, so
            // it dims along with the label.
            borderWidth != null -> BorderStroke(borderWidth, contentColor)

            else -> null
        },
        colors = buttonColors
    ) {
        // Loading while disabled falls through to the else branch, so a disabled button shows its
        // label rather than the pulsing icon.
        if (isLoading && enabled) {

            val transition = rememberInfiniteTransition()
            // Alpha moves from 1 to 0.5 over 1000 ms and then back again, giving a two-second
            // pulse that repeats as long as this branch stays composed.
            val animation = transition.animateFloat(
                initialValue = 1f,
                targetValue = 0.5f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1000,
                        easing = LinearOutSlowInEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                )
            )

            // The content description comes from a string resource, so the icon still has text for
            // screen readers while the label is hidden.
            Icon(
                modifier = Modifier.alpha(animation.value),
                painter = painterResource(id = R.drawable.onboarding_ic_loading),
                contentDescription = stringResource(id = R.string.onboarding_processing),
                tint = loadingIconTint
            )
        } else {

            // requiredHeight keeps the row at 32 dp whatever constraints the button passes in,
            // whether or not the leading icon is shown.
            Row(
                modifier = Modifier.requiredHeight(32.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (startDrawableRes != null) {
                    Icon(
                        painter = painterResource(id = startDrawableRes),
                        contentDescription = null,
                        tint = contentColor
                    )
                    // The 12 dp gap is added only along with the icon, so a label on its own has
                    // no leading space.
                    Spacer(modifier = Modifier.width(12.dp))
                }
                // The h6 style is copied with contentColor and a 16 sp size, and maxLines = 1
                // keeps long labels on a single line.
                Text(
                    text = text,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.h6.copy(
                        color = contentColor,
                        fontSize = 16.sp
                    )
                )
            }
        }

    }
}

@PreviewLightDark
@Composable
private fun ActionButtonPreview() {
    ActionButton(
        modifier = Modifier.padding(16.dp),
        text = "ActionButton",
        startDrawableRes = R.drawable.onboarding_ic_calendar_empty,
    ) {

    }
}

@PreviewLightDark
@Composable
private fun ActionButtonDisabledPreview() {
    ActionButton(
        modifier = Modifier.padding(16.dp),
        text = "ActionButton",
        startDrawableRes = R.drawable.onboarding_ic_calendar_empty,
        enabled = false,
        isLoading = false,
    ) {

    }
}

@PreviewLightDark
@Composable
private fun ActionButtonLoadingPreview() {
    // The fixed 200 dp width gives the loading preview a button-sized frame, since its only
    // content is the icon.
    ActionButton(
        modifier = Modifier
            .width(200.dp)
            .padding(16.dp),
        text = "ActionButton",
        startDrawableRes = R.drawable.onboarding_ic_calendar_empty,
        isLoading = true,
    ) {

    }
}
