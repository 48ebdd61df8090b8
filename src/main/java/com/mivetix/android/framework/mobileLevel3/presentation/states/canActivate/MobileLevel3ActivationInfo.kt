/*
 * Renders the screen offered when mobile level 3 can still be activated: a fixed top bar with a
 * back action above a scrollable rounded card holding a header, a description, an activate button
 * and a "learn more" link. The screen holds no state of its own; the back click and the activate
 * click go straight to the caller's lambdas. The link is opened by passing learnMoreLink to
 * safeOpenUri on the composition's LocalUriHandler.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.canActivate

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.mobileLevel3.presentation.view.MobileLevel3Header
import com.mivetix.android.framework.mobileLevel3.presentation.view.MobileLevel3TopBar

@Composable
internal fun MobileLevel3ActivationInfo(
    learnMoreLink: String,
    onActivate: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Read here during composition because the clickable lambda runs later, outside composition,
    // where a CompositionLocal cannot be read.
    val uriHandler = LocalUriHandler.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SQTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Sits outside the scrolling column, so the back bar stays in place while the card content
        // scrolls.
        MobileLevel3TopBar(
            onBackClick = onBackClick,
        )
        Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
        // Modifier order matters here: verticalScroll comes before the paddings, so the padding
        // scrolls with the content. The background comes last, so the rounded card is drawn inside
        // both paddings, inset horizontally and ending bottomBarElevationHeight above the bottom
        // of the scroll content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight)
                .background(SQTheme.colors.container, SQTheme.shapes.mediumRoundedCornerShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MobileLevel3Header()
            Spacer(modifier = Modifier.height(SQTheme.spacings.large))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline),
                text = stringResource(R.string.sq_l3_activate_now_description),
                textAlign = TextAlign.Start,
                color = SQTheme.colors.core02,
                style = SQTheme.typography.bodyRegular,
            )
            Spacer(modifier = Modifier.height(SQTheme.spacings.large))
            // requiredHeight sets the button to buttonHeight even if the parent's constraints
            // differ, and the click goes straight to onActivate without any local handling.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .requiredHeight(SQTheme.dimensions.buttonHeight),
                onClick = onActivate,
                elevation = ButtonDefaults.noElevation(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.sq_core02),
                ),
            ) {
                // backgroundInverted is used so the label contrasts with the core02 button fill
                // set just above.
                Text(
                    text = stringResource(id = R.string.sq_l3_activate_now),
                    style = SQTheme.typography.semiBold,
                    textAlign = TextAlign.Center,
                    color = SQTheme.colors.backgroundInverted,
                )
            }
            Spacer(modifier = Modifier.height(SQTheme.spacings.large))
            // clickable is placed after the padding, so only the padded-in text area responds to
            // taps, and each tap hands learnMoreLink to safeOpenUri.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .clickable { uriHandler.safeOpenUri(learnMoreLink) },
                text = stringResource(R.string.sq_l3_activated_learn_more),
                textAlign = TextAlign.Center,
                color = SQTheme.colors.info,
                style = SQTheme.typography.bodyRegular,
            )
            // Keeps a gap inside the card below the link, since the card's bottom padding lies
            // outside its background.
            Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
        }
    }
}

/**
 * Renders the screen in the IDE with no-op callbacks and a blank link, so nothing happens on tap.
 */
@Preview
@Composable
private fun MobileLevel3ActivationInfoPreview() {
    MobileLevel3ActivationInfo("", onActivate = {}, onBackClick = {})
}
