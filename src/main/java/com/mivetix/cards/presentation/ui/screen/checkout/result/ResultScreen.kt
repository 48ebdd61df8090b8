/*
 * Shows the result of a checkout step as a full-screen popup with an icon, title, subtitle and one
 * action button, each resolved from a resource id in ResultArgsItem. The screen holds no state:
 * the button reports through onButtonClicked, and both the popup's dismiss request and the close
 * icon call onClose. Test tags on the image, both texts and the button let UI tests find them.
 */
package com.mivetix.cards.presentation.ui.screen.checkout.result

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.model.argument.ResultArgsItem
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton
import com.mivetix.cards.presentation.ui.view.SQPopup

@Composable
fun ResultScreen(
    modifier: Modifier = Modifier,
    argsItem: ResultArgsItem,
    onButtonClicked: () -> Unit,
    onClose: () -> Unit
) {
    // The popup's dismiss request and the close icon share the same onClose, so the caller handles
    // every way of leaving in one place.
    SQPopup(
        onDismissRequest = onClose
    ) {
        // SpaceBetween with only two children keeps the content group at the top and the button at
        // the bottom of the full height.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(SQTheme.colors.container)
                .padding(start = 24.dp, end = 24.dp, top = 16.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // wrapContentSize keeps this group at its natural height, which leaves the remaining
            // space for SpaceBetween to place between it and the button.
            Column(
                modifier = modifier.wrapContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The Box fills the width, so the icon's own CenterEnd alignment overrides the
                // Box's TopStart and puts the close icon at the right edge.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable(onClick = onClose),
                        imageVector = SQTheme.icons.close,
                        contentDescription = null,
                        tint = SQTheme.colors.core02,
                    )
                }

                // The 48dp top padding sets the gap between the close row and the result image.
                Image(
                    modifier = Modifier
                        .padding(top = 48.dp)
                        .testTag("RESULT_SCREEN_IMAGE"),
                    painter = painterResource(id = argsItem.iconRes),
                    contentDescription = null,
                )

                // stringResource throws Resources.NotFoundException if the id in argsItem is not a
                // valid string resource.
                Text(
                    modifier = modifier
                        .padding(top = 16.dp)
                        .testTag("RESULT_SCREEN_TITLE"),
                    text = stringResource(id = argsItem.titleRes),
                    color = SQTheme.colors.core02,
                    textAlign = TextAlign.Center,
                    style = SQTheme.typography.titleMediumMedium
                )
                Text(
                    modifier = modifier
                        .padding(top = 8.dp)
                        .testTag("RESULT_SCREEN_SUB_TITLE"),
                    text = stringResource(id = argsItem.subtitleRes),
                    color = SQTheme.colors.core02,
                    textAlign = TextAlign.Center,
                    style = SQTheme.typography.bodyRegular
                )
            }
            // The button sits outside the inner column, so it is the parent column's last child
            // and is held at the bottom at a fixed 48dp height.
            SQPrimaryButton(
                modifier = Modifier
                    .height(48.dp)
                    .testTag("RESULT_SCREEN_BUTTON"),
                text = stringResource(id = argsItem.buttonTextRes),
                onClick = onButtonClicked,
            )
        }
    }
}
