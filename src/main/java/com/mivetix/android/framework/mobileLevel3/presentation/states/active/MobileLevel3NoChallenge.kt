/*
 * Shows the info panel for an active Mobile Level 3 when no challenge is pending. It contains the
 * shared header, a success-coloured status chip, a description, and a tappable learn-more line
 * that opens the given link. All visible text comes from string resources; the only data input is
 * learnMoreLink. The whole panel scrolls vertically.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.active

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.mobileLevel3.presentation.view.MobileLevel3Header

private val BottomSheetNoChallengeActions: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.sq_l3_activated_chip),
        style = SQTheme.typography.captionRegular
    )
}

/**
 * The opt-in is required because Material's Chip is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MobileLevel3NoChallenge(
    modifier: Modifier = Modifier,
    learnMoreLink: String
) {
    // Read during composition because a CompositionLocal cannot be read from inside the click
    // lambda, which runs later, outside composition.
    val uriHandler = LocalUriHandler.current

    // verticalScroll comes first, so the padding and rounded background scroll with the content.
    // Because bottom padding comes before background, bottomBarElevationHeight is added as empty
    // space below the coloured area, not inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = SQTheme.spacings.baseline)
            .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight)
            .background(SQTheme.colors.container, SQTheme.shapes.mediumRoundedCornerShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MobileLevel3Header()

        // Acts as a status badge. Its background is the success colour at 10% alpha behind
        // full-strength success-coloured text, so it reads as a light tint of the same hue.
        Chip(
            onClick = { },
            colors = ChipDefaults.chipColors(
                backgroundColor = SQTheme.colors.success.copy(alpha = 0.1f),
                contentColor = SQTheme.colors.success
            ),
            content = {
                Text(
                    text = stringResource(id = R.string.sq_l3_activated_title),
                    color = SQTheme.colors.success,
                    style = SQTheme.typography.bodyRegular
                )
            }
        )

        Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))

        Text(
            text = stringResource(id = R.string.sq_l3_activated_description),
            modifier = Modifier.fillMaxWidth().padding(horizontal = SQTheme.spacings.baseline),
            color = SQTheme.colors.core02,
            textAlign = TextAlign.Start,
            style = SQTheme.typography.bodyRegular
        )

        Spacer(modifier = Modifier.height(SQTheme.spacings.large))

        // Only this text line is clickable. Its info colour marks it as a link, while the
        // description above it uses core02.
        Text(
            text = stringResource(id = R.string.sq_l3_activated_learn_more),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline)
                .clickable {
                    // Opens the link through the uriHandler captured during composition, using the
                    // safeOpenUri extension.
                    uriHandler.safeOpenUri(learnMoreLink)
                },
            color = SQTheme.colors.info,
            textAlign = TextAlign.Start,
            style = SQTheme.typography.bodyRegular
        )

        Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun MobileLevel3ActivePreview() {
    // Renders the panel with full system UI and a background so it can be seen inside a device
    // frame.
    MobileLevel3NoChallenge(learnMoreLink = "")
}
