/*
 * Shows a full-screen popup where the user enters a new PIN code for a card and confirms it. On
 * first composition it sends an analytics event naming the card. It then lays out a toolbar, an
 * illustration, two captions and a PIN entry component in a column, with a validate button over
 * the bottom-right corner. The PIN component reports each value through a callback that stores it
 * in local state and switches the button on or off. Pressing the button passes the stored value to
 * onValidated, while dismissing the popup or tapping the toolbar back arrow calls onBack.
 */
package com.mivetix.cards.presentation.ui.screen.settings.change_pincode

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.CardsActionManager
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.analytics.AnalyticsEvent
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.component.pincode.SQPinCodeComponent
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import org.koin.compose.koinInject

/**
 * actionManager is resolved from Koin unless a caller passes one, and cardTag is used only to name
 * the card in the analytics event.
 */
@Composable
internal fun ChangePinCodeScreen(
    modifier: Modifier = Modifier,
    actionManager: CardsActionManager = koinInject(),
    cardTag: CardTag,
    onValidated: (String) -> Unit,
    onBack: () -> Unit,
) {
    // Both values are kept across recompositions by remember and are written only from the PIN
    // component callback below.
    var isButtonEnabled by remember { mutableStateOf(false) }
    var dataSelected by remember { mutableStateOf("") }

    // The Unit key runs this effect once when the screen enters composition, not on each
    // recomposition, so typing digits does not send the event again.
    LaunchedEffect(Unit) {
        actionManager.trackEvent(event = AnalyticsEvent.ChangePinCode.SelectNewPinCode(CardTag.toCardName(tag = cardTag)))
    }

    SQPopup(
        onDismissRequest = onBack,
        backgroundColor = SQTheme.colors.background,
    ) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SQToolbar(
                    modifier = Modifier.padding(vertical = 16.dp),
                    pageTitle = stringResource(id = R.string.cards_settings_change_your_pin_code_title),
                    onBack = { onBack() }
                )

                Image(
                    modifier = Modifier.padding(top = 24.dp),
                    painter = painterResource(id = R.drawable.cards_illus_otp),
                    contentDescription = null,
                )

                Text(
                    modifier = Modifier.padding(start = 36.dp, end = 36.dp, top = 24.dp),
                    text = stringResource(id = R.string.cards_change_pin_code_screen_caption_title),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.titleSmallMedium
                )

                Text(
                    modifier = modifier.padding(start = 36.dp, end = 36.dp, top = 8.dp),
                    text = stringResource(id = R.string.cards_pin_code_screen_caption_description),
                    textAlign = TextAlign.Center,
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.bodyRegular
                )

                SQPinCodeComponent(
                    modifier = Modifier.padding(top = 24.dp),
                ) { pinCodeSelected ->
                    dataSelected = pinCodeSelected
                    // Any non-empty value enables the button, and this screen applies no length
                    // rule of its own.
                    isButtonEnabled = pinCodeSelected.isNotEmpty()
                }
            }


            // Box draws its children in order, so the button is drawn above the column and aligned
            // to the bottom-end corner.
            SQExtendedFloatingActionButton(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp),
                text = stringResource(id = R.string.cards_validate),
                isEnable = isButtonEnabled,
                onClick = {
                    if (dataSelected.isNotEmpty()) {
                        // The check repeats the enable rule, so an empty string never reaches
                        // onValidated.
                        onValidated(dataSelected)
                    }
                }
            )
        }
    }
}
