/*
 * Builds the onboarding success screen in Compose. SuccessScreen fills an OnboardingSurface with
 * three slots: a header bar whose back button calls onBack, an ErrorView fed errorData, and
 * content that OrientationSensitiveContent lays out around an optional header image and the
 * message. Inside that content, SuccessContent emits the description, an optional close button,
 * and then either a shimmer placeholder while data is loading or the next-action tile. The three
 * previews render the screen with its defaults in portrait, on a wide landscape canvas, and with
 * the close button shown.
 */
package com.mivetix.onboarding.presentation.ui.screen.success

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent
import com.mivetix.onboarding.presentation.ui.view.ShimmerAnimation
import com.mivetix.onboarding.presentation.ui.view.button.OnboardingButton
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionTileView

/**
 * Height in dp of the shimmer placeholder that stands in for the next-action tile while loading.
 */
private const val ACTION_ITEM_MIN_HEIGHT = 90

@Composable
fun SuccessScreen(
    data: SuccessData? = SuccessData(),
    errorData: ErrorData? = null,
    title: String,
    message: String,
    @DrawableRes headerDrawableRes: Int? = R.drawable.mivetix_success_background,
    description: String,
    showCloseButton: Boolean = false,
    onClose: () -> Unit = {},
    onBack: () -> Unit = {},
    gotoNextAction: (OnboardingActionItem) -> Unit = {}
) {
    OnboardingSurface(
        headerBar = {
            HeaderBar(title, navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "")
                }
            })
        },
        errorView = { ErrorView(errorData) },
        content = {
            val painter = headerDrawableRes?.let { painterResource(id = it) }
            OrientationSensitiveContent(
                painter,
                R.string.onboarding_content_description_success,
                message,
                mainContent = {
                    SuccessContent(data, description, gotoNextAction, showCloseButton, onClose)
                }
            )
        }
    )
}

@Composable
private fun SuccessContent(
    data: SuccessData? = SuccessData(),
    description: String,
    gotoNextAction: (OnboardingActionItem) -> Unit = {},
    showCloseButton: Boolean,
    onClose: () -> Unit
) {
    // An empty description skips the Text entirely, so its 24 dp vertical padding is not added
    // either.
    if (description.isNotEmpty()) {
        Text(
            description, Modifier.padding(horizontal = 12.dp, vertical = 24.dp),
            style = MaterialTheme.typography.body1
        )
    }

    if (showCloseButton) {
        OnboardingButton(Modifier.padding(32.dp), stringResource(R.string.onboarding_close), onClick = onClose)
    }

    Box(Modifier.padding(horizontal = 12.dp, vertical = 24.dp)) {
        // data?.contentState is nullable, so isLoading is an extension on a nullable receiver and
        // gets null whenever data is null.
        if (data?.contentState.isLoading) {
            ShimmerAnimation(Modifier
                .height(ACTION_ITEM_MIN_HEIGHT.dp)
                .clip(MaterialTheme.shapes.medium)
            )
        } else {
            // With a null data or nextAction the Box holds no child, but its padding still
            // applies.
            data?.nextAction?.let {
                OnboardingActionTileView(item = it, onItemSelected = gotoNextAction)
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Relies on the defaults: SuccessData(), the success background drawable, no close button and
    // no-op callbacks.
    SuccessScreen(
        title = "Title",
        message = "Success message",
        description = "Description"
    )
}

/**
 * A 1000 by 600 dp canvas is wider than tall, which previews OrientationSensitiveContent in a
 * landscape shape.
 */
@Preview(device = Devices.PIXEL_C, widthDp = 1000, heightDp = 600)
@Composable
private fun PreviewLandscape() {
    SuccessScreen(
        title = "Title",
        message = "Success message",
        description = "Description"
    )
}

@Preview
@Composable
private fun PreviewClosable() {
    // Differs from the first preview only in showing the close button above the action area.
    SuccessScreen(
        title = "Title",
        message = "Success message",
        description = "Description",
        showCloseButton = true
    )
}
