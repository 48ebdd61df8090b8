/*
 * Shows a scrolling screen where the user picks one of two regulatory entities, and reports the
 * choice through onRegulatoryAuthorityClick with RegulatoryAuthorityItem.SWITZERLAND or
 * RegulatoryAuthorityItem.EUROPE. The view model's hasRegulatoryAuthority flow, collected as
 * Compose state, decides whether a choice already exists. That flag controls the close icon, the
 * intro heading, the top spacing and what the back button does. With no choice yet, the close icon
 * is hidden and back finishes the host activity. With a choice, the close icon is shown and
 * closing is left to onCloseClick.
 */
package com.mivetix.android.framework.regulatoryAuthority.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import org.koin.androidx.compose.koinViewModel
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.regulatoryAuthority.presentation.model.RegulatoryAuthorityItem

/**
 * The view model comes from Koin unless the caller passes one, and the caller must provide both
 * callbacks because the screen navigates nowhere on its own.
 */
@Composable
fun RegulatoryAuthorityScreen(
    modifier: Modifier = Modifier,
    regulatoryAuthorityViewModel: RegulatoryAuthorityViewModel = koinViewModel(),
    backgroundColor: Color = MaterialTheme.colors.background,
    onCloseClick: () -> Unit,
    onRegulatoryAuthorityClick: (RegulatoryAuthorityItem) -> Unit
) {
    // findActivity can return null, and the back handler below only finishes the activity when one
    // was found.
    val activity = LocalContext.current.findActivity()

    // The starting value of true means the screen first draws as if a choice exists, with the
    // close icon shown and the heading hidden, until the flow emits; an emitted false then
    // switches the layout.
    val hasRegulatoryAuthority by regulatoryAuthorityViewModel.hasRegulatoryAuthority.collectAsState(initial = true)
    // While enabled, this handler takes the back press and ends the whole activity instead of
    // returning to the previous screen; once a choice exists it is disabled and normal back
    // handling applies.
    BackHandler(enabled = hasRegulatoryAuthority.not()) {
        activity?.finish()
    }

    // verticalScroll lets the HTML paragraphs and both buttons scroll when they are taller than
    // the screen.
    Column(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Aligning to End puts the close icon at the right edge, and AnimatedVisibility animates
        // it in or out whenever the flag changes.
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.End),
            visible = hasRegulatoryAuthority
        ) {
            CloseIcon(onClick = onCloseClick)
        }

        // With no close icon above the card, the card gets a baseline top margin; when the icon is
        // shown the margin is 0.dp, since the icon already sits above the card.
        val topMargin = if (hasRegulatoryAuthority) 0.dp else SQTheme.spacings.baseline

        Card(
            modifier = Modifier
                .padding(top = topMargin, bottom = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline),
            elevation = CardDefaults.noElevation(),
        ) {

            Column(
                modifier = Modifier.padding(SQTheme.spacings.baseline),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The heading appears only while no authority has been chosen.
                if (hasRegulatoryAuthority.not()) {
                    Text(
                        text = stringResource(id = R.string.sq_regulatory_authority_intro_1),
                        style = SQTheme.typography.titleMediumRegular,
                    )
                }

                // The top padding matches the heading: 0.dp when the heading is hidden and
                // baseline when it is shown. FROM_HTML_MODE_LEGACY turns the resource's markup
                // into styled text for HtmlText.
                HtmlText(
                    modifier = Modifier.padding(top = if (hasRegulatoryAuthority) 0.dp else SQTheme.spacings.baseline),
                    text = HtmlCompat.fromHtml(
                        stringResource(id = R.string.sq_regulatory_authority_intro_2),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    style = SQTheme.typography.titleMediumRegular,
                )

                Text(
                    modifier = Modifier.padding(top = SQTheme.spacings.large),
                    text = stringResource(id = R.string.sq_regulatory_authority_intro_3),
                    style = SQTheme.typography.titleMediumRegular,
                )

                // Both buttons use the same label resource, so only the item passed to the
                // callback and the caption below tell them apart.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.xLarge),
                    onClick = {
                        onRegulatoryAuthorityClick(
                            RegulatoryAuthorityItem.SWITZERLAND
                        )
                    },
                    elevation = ButtonDefaults.noElevation(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = SQTheme.colors.core02,
                        contentColor = SQTheme.colors.core08
                    ),
                ) {
                    Text(
                        text = stringResource(id = R.string.sq_regulatory_authority_entity),
                        style = SQTheme.typography.titleMediumSemiBold
                    )
                }
                // This caption under the first button uses the Switzerland info resource.
                HtmlText(
                    modifier = Modifier.padding(top = SQTheme.spacings.small),
                    text = HtmlCompat.fromHtml(
                        stringResource(id = R.string.sq_regulatory_authority_entity_switzerland_info),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    style = SQTheme.typography.captionRegular,
                )

                // The second button sends EUROPE, and its caption below uses the Luxembourg info
                // resource.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.xLarge),
                    onClick = {
                        onRegulatoryAuthorityClick(
                            RegulatoryAuthorityItem.EUROPE
                        )
                    },
                    elevation = ButtonDefaults.noElevation(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = SQTheme.colors.core02,
                        contentColor = SQTheme.colors.core08
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.sq_regulatory_authority_entity),
                        style = SQTheme.typography.titleMediumSemiBold
                    )
                }

                HtmlText(
                    modifier = Modifier.padding(top = SQTheme.spacings.small),
                    text = HtmlCompat.fromHtml(
                        stringResource(id = R.string.sq_regulatory_authority_entity_luxembourg_info),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    style = SQTheme.typography.captionRegular,
                )

            }
        }

    }
}
