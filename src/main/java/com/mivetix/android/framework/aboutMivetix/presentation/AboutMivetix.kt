/*
 * Builds the About screen: a scrolling column with a close button, an intro card with an optional
 * video, a card of apps and a card of social links. All three cards read the same view model, and
 * each one collects its own stream. Taps on the cards go up as callbacks to AboutMivetix, which
 * opens the matching URI with the current URI handler. A failed store link is kept in errorToShow,
 * and that state drives the error dialog drawn after the column. The app card and the social card
 * draw nothing while their lists are empty.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.aboutMivetix.domain.model.ApplicationInfoEntity
import com.mivetix.android.framework.aboutMivetix.domain.model.SocialNetworkInfoEntity
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

private const val VIDEO_START_OFFSET_SECONDS = 0.0F

/**
 * The view model defaults to one resolved through Koin, so a caller can pass its own to feed the
 * screen other data.
 */
@Composable
public fun AboutMivetix(
    modifier: Modifier = Modifier,
    model: AboutMivetixViewModel = koinViewModel(),
    backgroundColor: Color = MaterialTheme.colors.background,
    onCloseClick: () -> Unit,
) {
    // Holds the last failure from opening a store link, and null means no dialog. rememberSaveable
    // keeps the value across recomposition.
    var errorToShow: Exception? by rememberSaveable {
        mutableStateOf<Exception?>(null)
    }
    TrackerEffect(item = TrackerScreenItem.Profile.AboutMivetix)
    // The vertical scroll lets the stacked cards grow taller than the screen without being cut
    // off.
    Column(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        CloseIcon(Modifier.align(Alignment.End), onClick = onCloseClick)
        PresentationCard(model, Modifier.padding(horizontal = SQTheme.spacings.baseline))
        // Both click lambdas below capture this one handler, read from the current composition.
        val uriHandler = LocalUriHandler.current
        ApplicationsCard(
            model = model,
            modifier = Modifier
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline),
            onClick = {
                // Opens the application's page in the store
                val intent = "market://details?id=${it.packageName}"
                uriHandler.safeOpenUri(intent) { errorToShow = it }
            },
        )
        // Social links open the entity's url exactly as stored. No error callback is passed here,
        // so errorToShow is not set from this card.
        SocialNetworksCard(
            model = model,
            modifier = Modifier
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline),
            onClick = { uriHandler.safeOpenUri(it.url) },
        )
    }
    // Visible only while an error is held; both dismiss and confirm just clear it and do not open
    // the link again.
    ErrorMessageDialog(
        exception = errorToShow,
        isVisible = errorToShow != null,
        onDismiss = { errorToShow = null },
        onConfirm = { errorToShow = null },
    )
}

/**
 * Only a UiState.Success yields a video id, and any other state gives null. The text always shows,
 * while the video appears only once an id arrives.
 */
@Composable
private fun PresentationCard(
    model: AboutMivetixViewModel,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation(),
    ) {
        Column {
            val introductionVideoId by model.introductionVideoId.collectAsState()
            val videoId = (introductionVideoId as? UiState.Success)?.data
            Text(
                text = stringResource(R.string.sq_about_mivetix),
                modifier = Modifier.padding(SQTheme.spacings.baseline),
                style = SQTheme.typography.bodyRegular,
            )
            AnimatedVisibility(videoId != null) {
                // IntroductionVideo takes a nullable id. While the exit animation runs after the
                // state leaves Success, this content is recomposed with null.
                IntroductionVideo(videoId)
            }
        }
    }
}

/**
 * applications starts as an empty list until the stream first emits. Until then the early return
 * draws no card, and the card appears on a later recomposition once the list has items.
 */
@Composable
private fun ApplicationsCard(
    model: AboutMivetixViewModel,
    modifier: Modifier = Modifier,
    onClick: (ApplicationInfoEntity) -> Unit,
) {
    val applications by model.applications.collectAsState(emptyList())
    if (applications.isEmpty()) return
    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation(),
    ) {
        Column {
            Text(
                text = stringResource(R.string.sq_mivetix_applications),
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline, bottom = SQTheme.spacings.small)
                    .padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.footnoteRegular,
            )
            // Content inside this block that takes its color from LocalContentColor gets the
            // theme's secondary color, and rows are drawn in list order.
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.secondary) {
                applications.forEach { application ->
                    ApplicationInfo(application, onClick = onClick)
                }
            }
        }
    }
}

/**
 * clickable is applied before the caller's modifier, so any padding passed in falls inside the tap
 * area. Each tap hands back this same entity.
 */
@Composable
private fun ApplicationInfo(
    application: ApplicationInfoEntity,
    modifier: Modifier = Modifier,
    onClick: (ApplicationInfoEntity) -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable { onClick(application) }
            .then(modifier),
    ) {
        // Tint is left unspecified so the logo keeps its own colors and is not painted with the
        // content color. The app name doubles as the icon's description.
        Icon(
            painter = painterResource(application.logoRes),
            contentDescription = stringResource(application.nameRes),
            modifier = Modifier.clip(CircleShape),
            tint = Color.Unspecified,
        )
        Text(
            text = stringResource(application.nameRes),
            modifier = Modifier
                .padding(start = SQTheme.spacings.baseline)
                .align(Alignment.CenterVertically),
            style = SQTheme.typography.footnoteMedium,
        )
    }
}

/**
 * Uses the same rule as the applications card: while the list is empty, including before the first
 * emission, nothing is drawn.
 */
@Composable
private fun SocialNetworksCard(
    model: AboutMivetixViewModel,
    modifier: Modifier = Modifier,
    onClick: (SocialNetworkInfoEntity) -> Unit,
) {
    val socialNetworks by model.socialNetworks.collectAsState(emptyList())
    if (socialNetworks.isEmpty()) return
    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation(),
    ) {
        Column {
            Text(
                text = stringResource(R.string.sq_social_networks),
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.footnoteRegular,
            )
            // SocialNetworkItems is called inside the LazyRow's scope, so it adds the row's items
            // and the links scroll sideways across the full width.
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                SocialNetworkItems(socialNetworks, onClick)
            }
        }
    }
}
