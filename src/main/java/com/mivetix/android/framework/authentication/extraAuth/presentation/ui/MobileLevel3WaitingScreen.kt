/*
 * Renders a full-screen, scrollable waiting view that shows the caller's operationId in a
 * highlighted box below a top bar, an illustration, a subtitle and body text. The composable holds
 * no state of its own, so everything it shows comes from its parameters, and every exit goes
 * through the caller's callbacks. A warning alert is drawn over the illustration when
 * isActivationCanceled is true, and a retry dialog is shown when shouldAskForRetry is true.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.mobileLevel3.presentation.view.DialogTopBar

/**
 * Both flags default to false, so a caller that passes only the id and callbacks gets the plain
 * waiting view with no alert and no dialog.
 */
@Composable
internal fun MobileLevel3WaitingScreen(
    operationId: String,
    isActivationCanceled: Boolean = false,
    shouldAskForRetry: Boolean = false,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
) {
    // System back is intercepted while this screen is in composition and routed to onDismiss, the
    // same callback the top bar's close action receives. Back therefore dismisses through the
    // caller instead of doing the default back handling.
    BackHandler {
        onDismiss()
    }

    // verticalScroll lets the content scroll when it is taller than the screen. fillMaxSize with
    // the container background covers the whole area behind it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = SQTheme.colors.container)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top bar
        DialogTopBar(
            title = stringResource(R.string.sq_ml3_wait_title),
            onDismiss = onDismiss,
        )

        Spacer(modifier = Modifier.height(SQTheme.spacings.large))

        // Image + alert
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.sq_ic_ml3_update),
                contentDescription = stringResource(R.string.sq_mobile_level3),
                modifier = Modifier.requiredSize(SQTheme.dimensions.ml3IconSize)
            )

            // The parent Box centres its children, so the alert is stacked on top of the image
            // rather than placed below it. Its title reuses the same wait-title string as the top
            // bar.
            if (isActivationCanceled) {
                AlertBox(
                    modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                    iconTint = SQTheme.colors.warning,
                    iconRes = R.drawable.sq_ic_snackbar_warning,
                    borderColor = SQTheme.colors.warning,
                    titleString = stringResource(R.string.sq_ml3_wait_title),
                    contentString = stringResource(R.string.sq_l3_transfer_failed_message)
                )
            }
        }

        Spacer(modifier = Modifier.height(SQTheme.spacings.large))

        // Titles/body
        Text(
            text = stringResource(R.string.sq_ml3_wait_subtitle),
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            textAlign = TextAlign.Center,
            style = SQTheme.typography.titleLargeMedium
        )

        Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))

        // The body spans the full width and is start-aligned, unlike the centred subtitle above
        // it.
        Text(
            text = stringResource(R.string.sq_ml3_wait_body),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            color = SQTheme.colors.core02,
            textAlign = TextAlign.Start,
            style = SQTheme.typography.bodyRegular
        )

        Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))

        // operation id box
        Column(
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .fillMaxWidth()
                .background(SQTheme.colors.background, SQTheme.shapes.mediumRoundedCornerShape)
                .padding(SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
            horizontalAlignment = Alignment.Start
        ) {
            // The id is enlarged to 28sp with 16sp letter spacing so each character stands apart.
            // Its line height of 24sp is smaller than the font size, so the lines of a wrapped id
            // sit close together.
            Text(
                text = operationId,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = SQTheme.typography.titleLargeMedium.copy(
                    fontSize = 28.sp,
                    letterSpacing = 16.sp,
                    lineHeight = 24.sp
                )
            )
        }

        Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
    }

    // The dialog is placed after the Column, outside the scrolling content. It stays visible for
    // as long as the caller passes true, so hiding it after onRetry or onDismiss depends on the
    // caller clearing the flag.
    if (shouldAskForRetry) {
        MobileLevel3RetryDialog(
            onRetry = onRetry,
            onDismiss = onDismiss,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun MobileLevel3WaitingScreenPreview() {
    // The preview shows the cancelled state with the alert overlay and the dialog off, using no-op
    // callbacks.
    MobileLevel3WaitingScreen(
        operationId = "XTFL4G",
        isActivationCanceled = true,
        shouldAskForRetry = false,
        onDismiss = { },
        onRetry = {}
    )
}
