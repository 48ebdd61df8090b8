/*
 * Shows a full-screen popup where the user types a PIN code, logs an analytics event on entry and
 * hands the code to onValidated when the button is pressed. PinCodeInput writes each change into
 * local state, which both stores the code and enables the button, and dismissing the popup calls
 * onBack.
 */
package com.mivetix.cards.presentation.ui.screen.checkout.pin_code

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.CardsActionManager
import com.mivetix.cards.presentation.analytics.AnalyticsEvent
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPopup
import org.koin.compose.koinInject

@Composable
fun PinCodeScreen(
    modifier: Modifier = Modifier,
    actionManager: CardsActionManager = koinInject(),
    pageTitle: String,
    textButton: String,
    cardTag: CardTag,
    onValidated: (pinCode: String) -> Unit,
    onBack: () -> Unit,
    onQuit: () -> Unit
) {
    // Keyed on Unit, so the event is sent once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        actionManager.trackEvent(
            AnalyticsEvent.CardCheckout.EnterPinCode(CardTag.toCardName(cardTag))
        )
    }
    SQPopup(
        onDismissRequest = onBack
    ) {
        ConstraintLayout(modifier = modifier
            .fillMaxSize()
            .background(SQTheme.colors.container)) {
            // The button starts disabled because the stored code starts empty.
            var isButtonEnabled by remember { mutableStateOf(false) }
            var dataSelected by remember { mutableStateOf(String()) }

            val (toolbar, pinCode, button) = createRefs()

            Text(
                text = pageTitle,
                modifier = Modifier.constrainAs(toolbar) {
                    top.linkTo(parent.top)
                },
            )

            // Each change replaces the stored code, and an empty value disables the button again,
            // so erasing the last digit turns it off.
            PinCodeInput(
                modifier = Modifier.constrainAs(pinCode) {
                    top.linkTo(toolbar.bottom, margin = 24.dp)
                },
                onPinCodeChange = { pinCodeSelected ->
                    dataSelected = pinCodeSelected
                    isButtonEnabled = pinCodeSelected.isNotEmpty()
                }
            )

            // The click checks the stored code again instead of relying only on the enabled flag,
            // so onValidated never receives an empty string.
            Button(
                onClick = {
                    if (dataSelected.isNotEmpty()) {
                        onValidated(dataSelected)
                    }
                },
                enabled = isButtonEnabled,
                modifier = Modifier.constrainAs(button) {
                    // Pins the button to the bottom-right corner with 16dp margins.
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                }
            ) {
                Text(text = textButton)
            }
        }
    }
}
