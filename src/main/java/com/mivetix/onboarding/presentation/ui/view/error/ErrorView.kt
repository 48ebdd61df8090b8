/*
 * Shows an error banner driven by a nullable ErrorData: a non-null value slides it in from above,
 * and null slides it out. Tapping the message closes the banner only when the item is closable. An
 * optional action button hands the item back to the caller. Previews render the hidden state and a
 * retry item.
 */
package com.mivetix.onboarding.presentation.ui.view.error

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme

@Composable
fun ErrorView(
    data: ErrorData?
) {
    Surface(color = Color.Transparent) {
        AnimatedVisibility(
            visible = data != null,
            enter = slideInVertically { -it },
            exit = slideOutVertically { -it },
        ) {
            // The visible flag only drives the animation, so the lambda still has to unwrap the
            // nullable parameter itself.
            data?.let {
                Column {
                    // A non-closable item still renders as a button, but the tap does nothing.
                    TextButton(onClick = { if (it.item.isClosable) data.onClose() }) {
                        Text(
                            text = it.item.message,
                            style = MaterialTheme.typography.caption,
                        )
                    }
                    // The item goes back to the action callback so the caller knows which content
                    // to act on; items without an action label get no action button.
                    it.item.actionStringRes?.let { actionStringRes ->
                        TextButton(onClick = { data.onAction(data.item) }) {
                            Text(stringResource(actionStringRes), style = MaterialTheme.typography.button)
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun Preview() {
    OnboardingTheme {
        // Null data keeps the banner hidden, so this preview shows only the transparent surface.
        ErrorView(data = null)
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PreviewRetry() {
    OnboardingTheme {
        ErrorView(
            data = ErrorData(
                onAction = {},
                item = ErrorItem.Retry("Content details"),
                onClose = {}
            )
        )
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PreviewDarkRetry() {
    OnboardingTheme {
        ErrorView(
            data = ErrorData(
                onAction = {},
                item = ErrorItem.Retry("Content details"),
                onClose = {}
            )
        )
    }
}
