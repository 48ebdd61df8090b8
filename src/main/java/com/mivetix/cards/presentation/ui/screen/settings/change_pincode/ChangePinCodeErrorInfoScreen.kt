/*
 * Shows a full-screen error popup for a failed PIN change: an error icon, a title, a subtitle and
 * one primary button, all filled from a ChangePinCodeErrorInfoItem. The caller supplies two exits.
 * onQuit is wired to both the popup's dismiss request and the toolbar back arrow, while onBack is
 * reached only through the bottom button. A preview builds a sample item that uses the generic
 * subtitle.
 */
package com.mivetix.cards.presentation.ui.screen.settings.change_pincode

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.pin_code.ChangePinCodeErrorInfoItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.screen.ScreenCardSettings
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton
import com.mivetix.cards.presentation.ui.view.SQPopup

@Composable
fun ChangePinCodeErrorInfoScreen(
    modifier: Modifier = Modifier,
    item: ChangePinCodeErrorInfoItem,
    onBack: () -> Unit,
    onQuit: () -> Unit,
) {
    // onQuit handles popup dismissal here and is reused below as the toolbar's back action.
    SQPopup(onDismissRequest = onQuit) {
        // SpaceBetween keeps the icon and text group at the top and pushes the button to the
        // bottom of the full-size screen.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(SQTheme.colors.background),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The back arrow calls onQuit, not onBack, so it closes the popup instead of
                // taking the button's route.
                SQToolbar(
                    modifier = Modifier.padding(vertical = 16.dp),
                    onBack = onQuit
                )
                Image(
                    painter = painterResource(id = R.drawable.cards_ic_error),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 24.dp)
                )
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    text = stringResource(item.titleRes),
                    style = SQTheme.typography.titleSmallMedium,
                    color = SQTheme.colors.core02
                )
                // The subtitle is chosen in order: the literal item.subtitle, then subtitleRes,
                // then the generic PIN error subtitle. For example, if both subtitle and
                // subtitleRes are null, the generic string is shown.
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    text = item.subtitle
                        ?: stringResource(
                            item.subtitleRes
                                ?: R.string.cards_update_pin_code_screen_error_generic_subtitle
                        ),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.bodyRegular,
                    textAlign = TextAlign.Center,
                )
            }
            // The label comes from buttonTextRes. The item's redirectTo is not read in this
            // screen, so where onBack leads is up to the caller.
            SQPrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                text = stringResource(item.buttonTextRes),
                onClick = onBack
            )
        }
    }
}

@Preview
@Composable
fun ChangePinCodeErrorInfoScreenPreview() {
    // The callbacks do nothing here. subtitleRes is the same string as the fallback, so the
    // preview looks the same as an item with no subtitle.
    ChangePinCodeErrorInfoScreen(
        item = ChangePinCodeErrorInfoItem(
            titleRes = R.string.cards_error_something_went_wrong_title,
            subtitleRes = R.string.cards_update_pin_code_screen_error_generic_subtitle,
            buttonTextRes = R.string.cards_return,
            redirectTo =  ScreenCardSettings.CardSettingsHome
        ),
        onBack = {},
        onQuit = {}
    )
}
