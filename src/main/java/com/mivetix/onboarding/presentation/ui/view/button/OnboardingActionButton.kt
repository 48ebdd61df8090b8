/*
 * Draws a pill-shaped outlined button for onboarding screens. It wraps Material's OutlinedButton
 * with a fixed height, a one dp border whose color follows the enabled flag, and text in the
 * theme's button style. Two previews show it enabled and disabled inside the onboarding theme.
 */
package com.mivetix.onboarding.presentation.ui.view.button

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme

private const val DEFAULT_BUTTON_HEIGHT = 28

@Composable
internal fun OnboardingActionButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // A 50 percent corner size makes each radius half the 28 dp height, which is 14 dp, so the
    // ends are fully round. The same shape drives both the clip and the border, so the two match.
    val shape = RoundedCornerShape(50)

    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .clip(shape)
            .height(DEFAULT_BUTTON_HEIGHT.dp)
            .border(1.dp, if (enabled) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled), shape)
            .then(modifier),
        enabled = enabled,
        contentPadding = PaddingValues(horizontal = 8.dp)
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.button
        )
    }
}

@Preview
@Composable
private fun PreviewDefault() {
    OnboardingTheme {
        OnboardingActionButton(
            text = "Test button"
        )
    }
}

@Preview
@Composable
private fun PreviewDisabled() {
    OnboardingTheme {
        OnboardingActionButton(
            text = "Test button",
            enabled = false
        )
    }
}
