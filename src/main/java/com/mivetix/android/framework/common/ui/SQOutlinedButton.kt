/*
 * Renders an outlined Material button in one colour that shows either its text or, while loading,
 * a pulsing icon in place of the text. The single color argument sets both the border stroke and
 * the content colour, so the outline and label always match. The height is fixed from the theme
 * dimensions and applied after the caller's modifier, on top of anything that modifier sets.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.payments.presentation.R

@Composable
fun SQOutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    color: Color = SQTheme.colors.core02,
    isLoading: Boolean = false,
) {
    // The stroke width comes from the theme and the colour is the same one used for the content
    // colour below.
    val border = BorderStroke(
        width = SQTheme.dimensions.outlinedButtonStrokeWidth,
        color = color,
    )

    val colors = ButtonDefaults.outlinedButtonColors(
        contentColor = color
    )

    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .height(SQTheme.dimensions.buttonHeight),
        enabled = enabled,
        shape = shape,
        border = border,
        colors = colors,
    ) {
        if (isLoading) {
            // The transition is only created while isLoading is true. It starts when loading
            // begins and leaves composition when loading ends.
            val loadingTransition = rememberInfiniteTransition(label = "loadingTransition")
            // Alpha goes from 1 to 0.5 over 1000 ms and then reverses, so one full fade out and
            // back takes 2000 ms.
            val alpha by loadingTransition.animateFloat(
                initialValue = 1f,
                targetValue = 0.5f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1000,
                        easing = LinearOutSlowInEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                ), label = "loadingAnimation"
            )

            // The tint is always core02 rather than the color argument, so a custom color does not
            // reach the loading icon.
            Icon(
                painter = painterResource(id = R.drawable.payments_button_loading),
                contentDescription = stringResource(id = R.string.payments_content_description_loading),
                modifier = Modifier.alpha(alpha),
                tint = SQTheme.colors.core02
            )
        } else {
            Text(
                text = text,
                style = SQTheme.typography.bodyMedium,
            )
        }
    }
}
