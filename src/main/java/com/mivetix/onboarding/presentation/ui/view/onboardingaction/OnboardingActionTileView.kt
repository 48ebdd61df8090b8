/*
 * Renders one onboarding step or contract as a clickable Material card tile. Two adapter overloads
 * turn an OnboardingActionItem or a ContractItem into plain colors, strings and resource ids, then
 * hand them to a third overload that does all the drawing. That overload draws an optional
 * time-estimate row at the top. Below it, a title, message and optional extra line sit beside a
 * trailing status icon. The single enabled flag controls both whether the card reacts to clicks
 * and the alpha of its content. The private previews call the drawing overload directly with fixed
 * status values inside OnboardingTheme.
 */
package com.mivetix.onboarding.presentation.ui.view.onboardingaction

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.ICON_TILE_SIZE
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.theme.onSurfaceLight
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem

/**
 * Maps an onboarding item onto the drawing overload. Clarification items carry their own title
 * text, while every other item resolves titleStringRes. The click lambda passes the same item
 * back, so callers receive the item itself rather than a bare callback.
 */
@Composable
internal fun OnboardingActionTileView(
    item: OnboardingActionItem,
    onItemSelected: (OnboardingActionItem) -> Unit = {}
) {
    OnboardingActionTileView(
        backgroundColor = item.status.backgroundColor,
        estimatedDurationInMin = item.estimatedDuration,
        title = if (item is OnboardingActionItem.Clarification) item.clarificationTitle else stringResource(id = item.titleStringRes),
        message = stringResource(id = item.messageStringRes),
        statusColor = item.status.color,
        statusIconRes = item.status.iconDrawableRes,
        statusContentDescription = item.status.contentDescriptionStringRes,
        extraInformationRes = item.extractActionTitleRes,
        isIconDisplayed = item.isIconDisplayed,
        enabled = item.enabled,
        onItemSelected = { onItemSelected(item) }
    )
}

/**
 * Maps a contract onto the drawing overload with a fixed layout. It passes no duration and no
 * extra line, shows the icon and stays enabled, so contract tiles are always clickable and never
 * show an estimate.
 */
@Composable
fun OnboardingActionTileView(
    item: ContractItem,
    onItemSelected: (ContractItem) -> Unit = {}
) {
    OnboardingActionTileView(
        backgroundColor = item.status.backgroundColor,
        estimatedDurationInMin = null,
        title = item.title,
        message = stringResource(id = item.subtitleRes),
        statusColor = item.status.color,
        statusIconRes = item.status.iconDrawableRes,
        statusContentDescription = item.status.contentDescriptionStringRes,
        extraInformationRes = null,
        isIconDisplayed = true,
        enabled = true,
        onItemSelected = { onItemSelected(item) }
    )
}

/**
 * Draws the tile from resolved values. estimatedDurationInMin set to null hides the estimate,
 * statusContentDescription is a string resource id resolved here, and disabling the tile both
 * blocks clicks and dims its content.
 */
@Composable
fun OnboardingActionTileView(
    backgroundColor: Color,
    estimatedDurationInMin: Int?,
    title: String,
    message: String,
    statusColor: Color,
    @DrawableRes statusIconRes: Int,
    statusContentDescription: Int,
    extraInformationRes: Int? = null,
    isIconDisplayed: Boolean = true,
    enabled : Boolean = true,
    onItemSelected: () -> Unit = {}
) {
    // The estimate needs a duration and an enabled tile. For example, a disabled tile with a
    // duration of 5 still hides the clock icon and text.
    val shouldDisplayEstimation = (estimatedDurationInMin != null) && enabled

    val horizontalPadding = 16.dp
    val verdicalPadding = 16.dp
    val halfPadding = 4.dp

    // This alpha is provided through LocalContentAlpha for text that uses the default content
    // color. It is also applied by hand to the message color and the status icon, because those
    // get explicit colors that would otherwise stay fully opaque.
    val defaultAlpha = if (enabled) {
        ContentAlpha.high
    } else {
        ContentAlpha.disabled
    }

    // With enabled false the clickable modifier ignores taps, so onItemSelected is never invoked
    // for a disabled tile.
    Card(
        modifier = Modifier.clickable(
            enabled = enabled,
            onClick = onItemSelected
        ),
        elevation = 8.dp
    ) {
        // The column adds no top padding on purpose. The first row supplies the top gap, so the
        // gap can shrink when the estimate row has content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    top = 0.dp,
                    bottom = verdicalPadding
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top gap is 4dp when the estimate is shown and 16dp otherwise. A tile without an
            // estimate therefore gets the same 16dp inset on top as on its sides, and the empty
            // row adds no height.
            Row(
                modifier = Modifier
                    .padding(top = if (shouldDisplayEstimation) halfPadding else horizontalPadding)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CompositionLocalProvider(LocalContentAlpha provides defaultAlpha) {
                    if (shouldDisplayEstimation) {
                        Icon(
                            painter = painterResource(id = R.drawable.onboarding_ic_time),
                            contentDescription = stringResource(R.string.onboarding_content_description_icon),
                            tint = MaterialTheme.colors.onSurfaceLight
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        // getQuantityString uses the duration twice: once to pick the plural form
                        // and once as the value formatted into it. shouldDisplayEstimation already
                        // guarantees the duration is non-null here; the fallback to 0 only
                        // satisfies the Int parameter type.
                        Text(
                            text = LocalContext.current.resources.getQuantityString(
                                R.plurals.onboarding_time_estimation_in_mins,
                                (estimatedDurationInMin ?: 0),
                                estimatedDurationInMin
                            ),
                            color = MaterialTheme.colors.onSurfaceLight,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }
            // This row repeats the tile background so the content area is painted in the status
            // color.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column whatever width is left after the spacer and
                // icon. Long titles or messages therefore wrap instead of pushing the status icon
                // out of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CompositionLocalProvider(LocalContentAlpha provides defaultAlpha) {
                        Text(
                            text = title,
                            modifier = Modifier.padding(bottom = 8.dp),
                            style = MaterialTheme.typography.body1
                        )
                        Text(
                            text = message,
                            modifier = Modifier.padding(bottom = 8.dp),
                            color = statusColor.copy(alpha = defaultAlpha),
                            style = MaterialTheme.typography.subtitle1
                        )
                        // The extra line appears only when a resource id is given. Its color comes
                        // from the primary theme color set inside the button style, not from the
                        // status color.
                        extraInformationRes?.let { res ->
                            Text(
                                text = stringResource(id = res),
                                style = MaterialTheme.typography.button.copy(color = MaterialTheme.colors.primary)
                            )
                        }
                    }
                }
                // This 16dp gap stays even when the status icon is hidden, so the text never
                // reaches the right padding edge.
                Spacer(modifier = Modifier.size(16.dp))
                if (isIconDisplayed) {
                    // The icon is tinted with the status color and dimmed through the alpha
                    // modifier, because an explicit tint is not affected by LocalContentAlpha.
                    Icon(
                        painter = painterResource(id = statusIconRes),
                        contentDescription = stringResource(id = statusContentDescription),
                        modifier = Modifier
                            .size(ICON_TILE_SIZE.dp)
                            .alpha(defaultAlpha),
                        tint = statusColor
                    )
                }
            }
        }
    }
}

/**
 * Shows an enabled in-progress tile with a two-minute estimate, using the defaults for the extra
 * line, the icon and enabled.
 */
@Preview
@Composable
private fun PreviewActive() {
    OnboardingTheme {
        OnboardingActionTileView(
            backgroundColor = OnboardingActionItem.Status.IN_PROGRESS.backgroundColor,
            estimatedDurationInMin = 2,
            title = "In Progress",
            message = "Please contact a call advisor",
            statusColor = OnboardingActionItem.Status.IN_PROGRESS.color,
            statusIconRes = OnboardingActionItem.Status.IN_PROGRESS.iconDrawableRes,
            statusContentDescription = OnboardingActionItem.Status.IN_PROGRESS.contentDescriptionStringRes
        )
    }
}

/**
 * Uses the same IN_PROGRESS status as the previous preview and differs only in title, so the two
 * tiles look identical apart from that text.
 */
@Preview
@Composable
private fun PreviewPending() {
    OnboardingTheme {
        OnboardingActionTileView(
            backgroundColor = OnboardingActionItem.Status.IN_PROGRESS.backgroundColor,
            estimatedDurationInMin = 2,
            title = "Clarifying",
            message = "Please contact a call advisor",
            statusColor = OnboardingActionItem.Status.IN_PROGRESS.color,
            statusIconRes = OnboardingActionItem.Status.IN_PROGRESS.iconDrawableRes,
            statusContentDescription = OnboardingActionItem.Status.IN_PROGRESS.contentDescriptionStringRes
        )
    }
}

/**
 * Shows a completed tile with an estimate, using the COMPLETED background, color and icon
 * together.
 */
@Preview
@Composable
private fun PreviewDone() {
    OnboardingTheme {
        OnboardingActionTileView(
            backgroundColor = OnboardingActionItem.Status.COMPLETED.backgroundColor,
            estimatedDurationInMin = 2,
            title = "Done",
            message = "Please contact a call advisor",
            statusColor = OnboardingActionItem.Status.COMPLETED.color,
            statusIconRes = OnboardingActionItem.Status.COMPLETED.iconDrawableRes,
            statusContentDescription = OnboardingActionItem.Status.COMPLETED.contentDescriptionStringRes
        )
    }
}

/**
 * Mixes a COMPLETED background with NEW color and icon and adds the extra line, so all three text
 * lines and the primary-colored link text show together.
 */
@Preview
@Composable
private fun PreviewExtraInfo() {
    OnboardingTheme {
        OnboardingActionTileView(
            backgroundColor = OnboardingActionItem.Status.COMPLETED.backgroundColor,
            estimatedDurationInMin = 10,
            title = "Extra info",
            message = "Need to be finished by June 1st.",
            statusColor = OnboardingActionItem.Status.NEW.color,
            statusIconRes = OnboardingActionItem.Status.NEW.iconDrawableRes,
            statusContentDescription = OnboardingActionItem.Status.NEW.contentDescriptionStringRes,
            extraInformationRes = R.string.onboarding_open_attention
        )
    }
}

/**
 * Passes a null estimate, which exercises the 16dp top padding with an empty estimate row.
 */
@Preview
@Composable
private fun PreviewFailed() {
    OnboardingTheme {
        OnboardingActionTileView(
            backgroundColor = OnboardingActionItem.Status.FAILED.backgroundColor,
            estimatedDurationInMin = null,
            title = "Failed",
            message = "Failed because .....",
            statusColor = OnboardingActionItem.Status.FAILED.color,
            statusIconRes = OnboardingActionItem.Status.FAILED.iconDrawableRes,
            statusContentDescription = OnboardingActionItem.Status.FAILED.contentDescriptionStringRes
        )
    }
}

/**
 * Shows the UNKNOWN status with a 15-minute estimate, so both the estimate row and the status
 * styling appear.
 */
@Preview
@Composable
private fun PreviewUnknown() {
    OnboardingTheme {
        OnboardingActionTileView(
            backgroundColor = OnboardingActionItem.Status.UNKNOWN.backgroundColor,
            estimatedDurationInMin = 15,
            title = "Unknown",
            message = "Impossible to retrieve your .....",
            statusColor = OnboardingActionItem.Status.UNKNOWN.color,
            statusIconRes = OnboardingActionItem.Status.UNKNOWN.iconDrawableRes,
            statusContentDescription = OnboardingActionItem.Status.UNKNOWN.contentDescriptionStringRes
        )
    }
}
