/*
 * Shows the closing screen of the change-PIN-code flow as a full-screen popup: a toolbar with the
 * page title, an illustration, a centred title and subtitle, and a full-width primary button
 * pinned to the bottom. Both a dismiss request from the popup and a tap on the button call
 * onValidated, so the caller alone decides what leaving the screen does. The preview renders it
 * with the app's own strings and drawable and a no-op callback.
 */
package com.mivetix.cards.presentation.ui.screen.settings.change_pincode

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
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
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.CombinedPreviewsWithBackground
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton

/**
 * All texts arrive already resolved, while icon must be a drawable resource id; the modifier
 * argument is applied only to the outer column, not to the popup.
 */
@Composable
internal fun ChangePinCodeFinalInfoScreen(
    modifier: Modifier = Modifier,
    pageTitle: String,
    @DrawableRes
    icon: Int,
    title: String,
    subtitle: String,
    textButton: String,
    onValidated: () -> Unit,
) {
    // Passing onValidated as the dismiss handler makes dismissing the popup behave exactly like
    // pressing the button.
    SQPopup(
        onDismissRequest = onValidated,
        backgroundColor = SQTheme.colors.background,
    ) {
        // Because fillMaxSize gives this column the whole popup height, SpaceBetween keeps the
        // content group at the top and the button at the bottom.
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SQToolbar(
                    modifier = Modifier.padding(vertical = 16.dp),
                    pageTitle = pageTitle,
                )
                // A null content description marks the illustration as decorative, leaving the
                // title and subtitle to carry the meaning for accessibility services.
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 24.dp),
                )
                // The 16 dp start and end padding keeps long, wrapped, centred titles off the
                // screen edges.
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp
                        ),
                    style = SQTheme.typography.titleSmallMedium,
                    textAlign = TextAlign.Center,
                    color = SQTheme.colors.core02,
                )
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    style = SQTheme.typography.bodyRegular,
                    textAlign = TextAlign.Center,
                    color = SQTheme.colors.core02,
                )
            }
            // fillMaxWidth followed by 16 dp padding yields a button as wide as the screen minus
            // 16 dp on each side.
            SQPrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                text = textButton,
                onClick = { onValidated() }
            )
        }
    }
}

@CombinedPreviewsWithBackground
@Composable
fun ChangePinCodeFinalScreenPreview() {
    // onValidated is a no-op here, so the button and dismiss do nothing in the preview.
    ChangePinCodeFinalInfoScreen(
        pageTitle = stringResource(R.string.cards_settings_change_your_pin_code_title),
        icon = R.drawable.cards_illus_atm,
        title = stringResource(R.string.cards_settings_change_pin_code_final_screen_title),
        subtitle = stringResource(R.string.cards_settings_change_pin_code_final_screen_description),
        textButton = stringResource(R.string.cards_got_it),
        onValidated = {},
    )
}
