/*
 * Renders a card-carousel sub-screen for a card in a pending or locked state: a fixed-height
 * banner with a processing icon and a caller-supplied headline, then a coloured panel with a
 * warning icon, a caller-supplied message and a contact-support button at its lower right. Callers
 * pass string resource IDs, which are resolved with stringResource during composition, and a click
 * callback that goes to the button unchanged. A preview renders it with the wait-to-be-activated
 * strings.
 */
package com.mivetix.cards.presentation.ui.screen.main.sub_screen.pending_card

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQBanner
import com.mivetix.cards.presentation.ui.view.SQTextButton

@Composable
fun LockCardCarouselSubScreen(
    @StringRes topMessage: Int,
    @StringRes bottomMessage: Int,
    onClicked: () -> Unit,
) {
    // With fillMaxSize, SpaceBetween pins the banner to the top and the panel to the bottom,
    // leaving any spare height as a gap between them.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        SQBanner(
            modifier = Modifier.height(90.dp),
            icon = R.drawable.cards_icon_processing,
            title = stringResource(topMessage)
        )
        // This Column has no width modifier, but the Row's fillMaxWidth takes the full width
        // allowed by the parent, so the container colour spans the screen.
        Column(
            modifier = Modifier
                .background(color = SQTheme.colors.container),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The icon is marked decorative, so screen readers skip it and read only the
                // message beside it.
                Image(
                    painter = painterResource(id = R.drawable.cards_ic_warning_small),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    modifier = Modifier.padding(start = 14.dp),
                    text = stringResource(bottomMessage),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.footnoteRegular
                )
            }
            // align(End) puts the button at the panel's right edge, and the padding insets it from
            // that edge and from the bottom.
            SQTextButton(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 8.dp, bottom = 8.dp),
                text = stringResource(R.string.cards_carousel_card_contact_support),
                onClick = onClicked
            )
        }
    }
}

@Preview
@Composable
fun PendingCardCarouselSubScreenPreview() {
    // The click callback does nothing, so the preview only shows the layout.
    LockCardCarouselSubScreen(
        R.string.cards_carousel_card_wait_to_be_activated_title,
        R.string.cards_carousel_card_wait_to_be_activated_subtitle,
        onClicked = { }
    )
}
