package com.mivetix.onboarding.presentation.ui.view.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.theme.PROGRESS_SIZE
import com.mivetix.onboarding.presentation.ui.theme.PROGRESS_STROKE_WIDTH

/**
 * An OnboardingButton is a default button for the app.
 *
 * @param modifier [Modifier] modifying this layout UI element.
 * @param text [String] for the button text to be displayed (if not loading).
 * @param enabled whether the button can be clicked and disabled otherwise.
 * @param isLoading whether the button has a loading wheel in place of the text.
 */
@Composable
fun OnboardingButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit = {}
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
) {
    ButtonContent(text, isLoading)
}

/**
 * An OnboardingOutlinedButton is a default button for the app drawn with an outlined border.
 *
 * @param modifier [Modifier] modifying this layout UI element.
 * @param text [String] for the button text to be displayed (if not loading).
 * @param enabled whether the button can be clicked and disabled otherwise.
 * @param isLoading whether the button has a loading wheel in place of the text.
 */
@Composable
fun OnboardingOutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit = {}
) {
    val borderColor = if (enabled) {
        MaterialTheme.colors.primary
    } else {
        // Disabled borders use the same faded onSurface tone as disabled content, so border and
        // label dim together.
        MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
    }
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        border = BorderStroke(1.dp, borderColor)
    ) {
        // Shares ButtonContent with OnboardingButton so both swap text and wheel the same way.
        ButtonContent(text, isLoading)
    }
}

/**
 * Button children measurement policy that displays only one child at a time, showing a loading
 * wheel instead of the actual button content when loading.
 */
@Composable
private fun ButtonContent(text: String, isLoading: Boolean) {
    // The policy captures isLoading, so it must be rebuilt when that flag changes or the old child
    // would stay placed.
    val measurePolicy = remember(isLoading) {
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints) }
            // Both children are measured and the box takes the larger of each dimension, so the
            // button keeps one size whether it shows the wheel or the text and does not jump when
            // loading toggles.
            val width = placeables.maxOf { it.measuredWidth }
            val height = placeables.maxOf { it.measuredHeight }
            layout(width, height) {
                if (isLoading) {
                    // Index 0 is the progress indicator and index 1 is the text, so the order of
                    // children in the Layout content must not change.
                    placeables.getOrNull(0)?.let { position(it, width, height) }
                } else {
                    placeables.getOrNull(1)?.let { position(it, width, height) }
                }
            }
        }
    }
    Layout(
        content = {
            CircularProgressIndicator(
                modifier = Modifier.size(PROGRESS_SIZE.dp),
                color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
                strokeWidth = PROGRESS_STROKE_WIDTH.dp
            )
            Text(
                text = text,
                style = MaterialTheme.typography.button
            )
        },
        measurePolicy = measurePolicy
    )
}

/**
 * Centres the child in the shared box, for example a 24 px wheel in a 100 px wide box gets x = 38.
 * Odd remainders round down. placeRelative mirrors x in right-to-left layouts.
 */
private fun Placeable.PlacementScope.position(placeable: Placeable, maxWidth: Int, maxHeight: Int) =
    placeable.placeRelative(
        x = (maxWidth - placeable.measuredWidth) / 2,
        y = (maxHeight - placeable.measuredHeight) / 2
    )

@Preview
@Composable
private fun PreviewDefault() = OnboardingTheme {
    OnboardingOutlinedButton(text = "Outlined Button")
}

@Preview
@Composable
private fun PreviewLoading() = OnboardingTheme {
    OnboardingOutlinedButton(text = "Outlined Button", isLoading = true)
}

@Preview
@Composable
private fun PreviewDisabled() = OnboardingTheme {
    OnboardingOutlinedButton(text = "Outlined Button", enabled = false)
}

@Preview
@Composable
private fun PreviewLoadingDisabledDisabled() = OnboardingTheme {
    OnboardingOutlinedButton(text = "Outlined loading button", isLoading = true, enabled = false)
}
