/*
 * Shows a welcome screen whose greeting depends on whether the view model reports a first launch,
 * and renders nothing until that flow emits its first value. Once it does, a scrollable column
 * stacks a logo, a headline, a centered subtitle and the shared consent card. The card receives
 * the same view model and the caller's tracking-click callback, so screen and card work from one
 * model instance.
 */
package com.mivetix.android.framework.consentManagement.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import org.koin.androidx.compose.koinViewModel

@Composable
fun ConsentManagementScreen(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.background,
    model: ConsentManagementViewModel = koinViewModel(),
    onConsentTrackingClick: () -> Unit,
) {
    // Starts as null so the first composition draws nothing instead of guessing which greeting
    // applies; collection follows the lifecycle, so the value only updates while the screen is
    // active.
    val isFirstLaunch by model.isFirstLaunch().collectAsStateWithLifecycle(initialValue = null)
    isFirstLaunch?.let {
        // Both resources come from the same flag, so they always pair up: true gives welcome with
        // the thank-you-for-downloading line, false gives welcome back with the formalities line.
        val welcomeRes = if (it) R.string.sq_consent_management_welcome else R.string.sq_consent_management_welcome_back
        val subtitleRes =
            if (it) R.string.sq_consent_management_thank_you_for_downloading else R.string.sq_consent_management_formalities_out_of_way

        // Padding is applied before verticalScroll, so the padding stays fixed around the
        // scrolling area and the content scrolls inside it.
        Column(
            modifier = modifier
                .background(backgroundColor)
                .fillMaxSize()
                .padding(SQTheme.spacings.baseline)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.sq_logo_title),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Text(
                text = stringResource(id = welcomeRes),
                modifier = Modifier.padding(top = SQTheme.spacings.xLarge),
                style = SQTheme.typography.titleLargeMedium,
            )
            Text(
                text = stringResource(id = subtitleRes),
                modifier = Modifier.padding(top = SQTheme.spacings.small),
                textAlign = TextAlign.Center,
                style = SQTheme.typography.bodyRegular
            )
            // Hands the card this screen's model, so the card reads the same state the greeting
            // was chosen from.
            ConsentManagementCard(
                consentManagementViewModel = model,
                onConsentTrackingClick = onConsentTrackingClick
            )
        }
    }
}
