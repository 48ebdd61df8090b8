/*
 * Renders the onboarding welcome screen from a WelcomeData snapshot and an optional ErrorData,
 * handing every user action back through callbacks and keeping no state of its own. WelcomeScreen
 * builds the surface with a header (back and logout), an error slot and orientation-sensitive
 * content. While isLoadingData is true that content is a processing label with shimmer
 * placeholders; otherwise WelcomeContent shows the description and a start button driven by
 * contentState. The previews at the end render a few WelcomeData and ErrorData combinations inside
 * the theme.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent
import com.mivetix.onboarding.presentation.ui.view.ShimmerAnimation
import com.mivetix.onboarding.presentation.ui.view.button.OnboardingButton
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * Every parameter has a default, so a caller or preview passes only what it needs; the callbacks
 * default to no-ops.
 */
@Composable
fun WelcomeScreen(
    data: WelcomeData? = null,
    errorData: ErrorData? = null,
    onLogout: () -> Unit = {},
    onStart: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // A null data composes nothing at all, header and error view included, so errorData on its own
    // never shows.
    data ?: return

    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(R.string.onboarding_welcome_header_title),
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // Back is wired only to onBack; navigation is the caller's job.
                        OnboardingIcon(drawableRes = R.drawable.onboarding_ic_back_arrow)
                    }
                },
                actions = {
                    Icon(
                        painter = painterResource(R.drawable.onboarding_ic_logout),
                        modifier = Modifier
                            .clickable { onLogout() }
                            .padding(10.dp),
                        contentDescription = stringResource(R.string.onboarding_action_logout),
                        tint = colorResource(R.color.mivetix_white)
                    )
                }
            )
        },
        errorView = {
            ErrorView(data = errorData)
        },
        content = {
            OrientationSensitiveContent(
                painter = sqPainterResource(SqPainter.WELCOME, true),
                iconContentDescriptionStringRes = R.string.onboarding_content_description_cricket,
                title = stringResource(R.string.onboarding_welcome_opening_title),
                mainContent = {
                    if (data.isLoadingData) {
                        // Loading branch: the label and two shimmer blocks take the place of
                        // WelcomeContent, so the start button cannot be pressed while data is
                        // loading.
                        Text(
                            text = stringResource(R.string.onboarding_processing),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 12.dp, end = 12.dp, top = 32.dp),
                            style = MaterialTheme.typography.body1
                        )
                        Spacer(Modifier.height(24.dp))
                        ShimmerAnimation(
                            modifier = Modifier
                                .height(80.dp)
                                .padding(horizontal = 12.dp)
                        )
                        Spacer(Modifier.height(32.dp))
                        // width is set before padding, so the 12dp on each side comes out of the
                        // 160dp, leaving 136dp of shimmer.
                        ShimmerAnimation(
                            modifier = Modifier
                                .width(160.dp)
                                .height(35.dp)
                                .padding(horizontal = 12.dp)
                        )
                    } else {
                        // data is non-null here because of the early return above, so
                        // WelcomeContent takes a non-null WelcomeData.
                        WelcomeContent(data, onStart)
                    }
                }
            )
        }
    )
}

/**
 * Shows the opening text and the start button once data has finished loading.
 */
@Composable
private fun WelcomeContent(data: WelcomeData, onStart: () -> Unit) {
    // The string resource is parsed as HTML into an annotated string, so markup in the resource
    // shows as styling instead of raw tags.
    Text(
        text = stringResource(R.string.onboarding_welcome_opening_description).toHtmlAnnotatedString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp, horizontal = 16.dp),
        style = MaterialTheme.typography.body1
    )
    Spacer(Modifier.height(32.dp))
    // Both flags read the same contentState: the button is disabled only when it equals LOADING,
    // while the spinner follows the isLoading extension on that state.
    OnboardingButton(
        text = stringResource(R.string.onboarding_welcome_btn_start),
        enabled = data.contentState != ContentState.LOADING,
        isLoading = data.contentState.isLoading(),
        modifier = Modifier.padding(12.dp),
        onClick = { onStart() }
    )
}

/**
 * Preview with isLoadingData set, meant to show the shimmer branch.
 */
@Composable
private fun PreviewLoading() {
    // Only isLoadingData is set; every other WelcomeData field keeps its default.
    OnboardingTheme {
        WelcomeScreen(
            data = WelcomeData(
                isLoadingData = true,
            )
        )
    }
}

@Composable
private fun PreviewOnline() {
    OnboardingTheme {
        // Default WelcomeData with no error, rendered through the same branch choice as real data.
        WelcomeScreen(
            data = WelcomeData()
        )
    }
}

/**
 * Preview with isUserAlreadyWelcomed set; this screen never reads that flag.
 */
@Composable
private fun PreviewViewWeb() {
    // Renders like the default preview, since the only field changed is one WelcomeScreen does not
    // use.
    OnboardingTheme {
        WelcomeScreen(
            data = WelcomeData(
                isUserAlreadyWelcomed = true
            )
        )
    }
}

/**
 * Preview with an error item. Its callbacks are no-ops, so tapping them does nothing.
 */
@Composable
private fun PreviewError() {
    OnboardingTheme {
        // A non-null, empty WelcomeData is needed here; with null the early return would skip the
        // error view entirely.
        WelcomeScreen(
            data = WelcomeData(
            ),
            errorData = ErrorData(
                item = ErrorItem.Retry("Something went wrong"),
            )
        )
    }
}
