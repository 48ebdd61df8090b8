/*
 * Renders a card where the user reviews and changes their tracking consent, driven by the consent
 * view model's trackingConsent flow. The collected ConsentManagementItem picks the status line and
 * which of the two ConsentManagementButton instances appear. Privacy link taps and consent choices
 * first send an analytics event through TrackerViewModel and then act. Errors from either button
 * go into one shared saveable state that shows ErrorMessageDialog until the user dismisses or
 * confirms it.
 */
package com.mivetix.android.framework.consentManagement.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.extensions.toFormattedDate
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.consentManagement.presentation.model.ConsentManagementItem
import com.mivetix.android.framework.consentManagement.presentation.model.TrackingTypeItem
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem
import java.text.DateFormat
import org.koin.androidx.compose.koinViewModel

/**
 * isInSettings switches between two layouts. When false, the card has top padding and both consent
 * buttons. When true, it has a status row and only the button that switches away from the current
 * choice. onConsentTrackingClick runs after a button's tracking event is sent.
 */
@Composable
public fun ConsentManagementCard(
    modifier: Modifier = Modifier,
    consentManagementViewModel: ConsentManagementViewModel = koinViewModel<ConsentManagementViewModel>(),
    trackerViewModel: TrackerViewModel = koinViewModel<TrackerViewModel>(),
    isInSettings: Boolean = false,
    onConsentTrackingClick: () -> Unit = {},
) {
    // Captured here because the HTML link callback runs outside composition, where
    // CompositionLocals cannot be read.
    val uriHandler = LocalUriHandler.current

    // One slot shared by both buttons, so a newer error replaces an older one. Null means no
    // dialog is shown.
    val errorToShow = rememberSaveable { mutableStateOf<Exception?>(null) }

    // Until the flow emits, the card renders with TrackingTypeItem.NONE and no timestamp. In
    // settings this shows the plain status text and neither button.
    val consentManagementItem by consentManagementViewModel.trackingConsent.collectAsStateWithLifecycle(
        ConsentManagementItem(
            trackingType = TrackingTypeItem.NONE,
        ),
    )

    // Outside settings, the card is offset from content above it by xLarge spacing. In settings it
    // has no top padding.
    val padding = if (!isInSettings) SQTheme.spacings.xLarge else 0.dp
    Card(
        modifier = modifier.padding(top = padding),
        elevation = CardDefaults.noElevation(),
    ) {
        Column(
            modifier = Modifier.padding(SQTheme.spacings.large),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Image(
                painter = painterResource(id = R.drawable.sq_ic_confirmation_l3),
                contentDescription = stringResource(id = R.string.sq_consent_management_your_tracking_preferences),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(SQTheme.dimensions.consentIconHeight),
                contentScale = ContentScale.Fit,
            )
            Text(
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.sq_consent_management_your_tracking_preferences),
                style = SQTheme.typography.titleLargeMedium,
                textAlign = TextAlign.Center,
            )
            // The privacy text from the item is parsed as HTML in legacy mode with no image getter
            // or tag handler. Tapped links are tracked as OpenedPrivacyUrl and then opened through
            // safeOpenUri.
            HtmlText(
                text = HtmlCompat.fromHtml(
                    consentManagementItem.getPrivacyUrl(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    null,
                ),
                style = SQTheme.typography.bodyRegular,
                modifier = Modifier.padding(top = SQTheme.spacings.small),
                onUriClicked = { uri ->
                    trackerViewModel.trackEvent(TrackerAnalyticsEventItem.ConsentManagement.OpenedPrivacyUrl)
                    uriHandler.safeOpenUri(uri)
                },
            )
            // The status row exists only in settings.
            if (isInSettings) {
                Row(
                    modifier = Modifier
                        .padding(vertical = SQTheme.spacings.large)
                        .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // ALL_TRACKING with a timestamp shows the allowing-since text with the date in
                    // DateFormat.SHORT. ALL_TRACKING with a null timestamp leaves the row empty.
                    if (consentManagementItem.trackingType == TrackingTypeItem.ALL_TRACKING) {
                        consentManagementItem.trackingTimestamp?.let { trackingTimestamp ->
                            Text(
                                text = stringResource(
                                    R.string.sq_consent_management_allowing_tracking_since,
                                    trackingTimestamp.toFormattedDate(DateFormat.SHORT),
                                ),
                                color = SQTheme.colors.success,
                                textAlign = TextAlign.Center,
                                style = SQTheme.typography.bodyMedium,
                            )
                        }
                    } else {
                        // Used for every type other than ALL_TRACKING, including NONE.
                        Text(
                            text = stringResource(R.string.sq_consent_management_allowing_tracking),
                            color = SQTheme.colors.success,
                            textAlign = TextAlign.Center,
                            style = SQTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            // Essential-only button. It shows outside settings, or in settings when all tracking
            // is currently allowed. For example, isInSettings = true with NECESSARY_TRACKING hides
            // it.
            if (!isInSettings || consentManagementItem.trackingType == TrackingTypeItem.ALL_TRACKING) {
                ConsentManagementButton(
                    text = stringResource(R.string.sq_consent_management_essential_tracking),
                    trackingType = TrackingTypeItem.NECESSARY_TRACKING,
                    consentManagementViewModel = consentManagementViewModel,
                    onConsentTrackingSelect = {
                        trackerViewModel.trackEvent(TrackerAnalyticsEventItem.ConsentManagement.AllowOnlyEssential)
                        onConsentTrackingClick()
                    },
                    onError = { errorToShow.value = it },
                )
            }
            // Allow-all button, the mirror of the one above. In settings, at most one of the two
            // buttons shows, and with NONE neither does.
            if (!isInSettings || consentManagementItem.trackingType == TrackingTypeItem.NECESSARY_TRACKING) {
                ConsentManagementButton(
                    text = stringResource(R.string.sq_consent_management_allow_tracking),
                    trackingType = TrackingTypeItem.ALL_TRACKING,
                    consentManagementViewModel = consentManagementViewModel,
                    onConsentTrackingSelect = {
                        trackerViewModel.trackEvent(TrackerAnalyticsEventItem.ConsentManagement.AllowAllTracking)
                        onConsentTrackingClick()
                    },
                    onError = { errorToShow.value = it },
                )
            }
        }
    }
    // Placed outside the Card so the dialog does not depend on the card's layout. Dismiss and
    // confirm both clear the error, which hides the dialog.
    ErrorMessageDialog(
        exception = errorToShow.value,
        isVisible = errorToShow.value != null,
        onDismiss = { errorToShow.value = null },
        onConfirm = { errorToShow.value = null },
    )
}
