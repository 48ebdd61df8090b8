/*
 * Shows the step where the user types the new PIN again to confirm it, then sends it to the view
 * model. Each code the PIN component reports is compared with the PIN from the previous step, and
 * the validate button is enabled only when they match. The screen collects the view model's update
 * request state, sends each finished result to one of its callbacks, then clears it. When the
 * server asks for an OTP, a challenge activity is launched, and if it succeeds the same update is
 * sent again.
 */
package com.mivetix.cards.presentation.ui.screen.settings.change_pincode

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.CardsActionManager
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.analytics.AnalyticsEvent
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.component.pincode.SQPinCodeComponent
import com.mivetix.cards.presentation.ui.screen.otp.contract.CardsOTPChallenge
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.DoNotRememberCodeComponent
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The caller passes the first PIN entry as enteredPinCode. Each outcome callback is called from
 * the result handling below, and onBack is shared by the popup, the toolbar and the "do not
 * remember" link.
 */
@Composable
internal fun ChangePinCodeRepeatScreen(
    modifier: Modifier = Modifier,
    viewModel: UpdatePinCodeViewModel = koinViewModel(),
    actionManager: CardsActionManager = koinInject(),
    enteredPinCode: String?,
    cardItem: CardItem,
    onValidated: () -> Unit,
    onExecutionAttemptsExceeded: () -> Unit,
    onWeakPinCodeError: () -> Unit,
    onCardPinCodeUpdateFailed: (String) -> Unit,
    onError: () -> Unit,
    onAppUpdateRequired: () -> Unit,
    onBack: () -> Unit
) {
    // Only DEBIT cards use V2, and every other card type uses V1. The button and the OTP retry
    // both pass this value, so a retry goes to the same API version.
    val apiVersion = if (cardItem.type == CardType.DEBIT) ApiVersion.V2 else ApiVersion.V1
    // The challenge returns a Boolean. Only true sends the update again. On false nothing is sent,
    // and the earlier OTPRequired result has already been cleared, so the user stays on this
    // screen.
    val challengeLauncher = rememberLauncherForActivityResult(CardsOTPChallenge()) { result ->
        if (result) viewModel.updatePinCode(cardItem.id, enteredPinCode, apiVersion = apiVersion)
    }
    // Saved across configuration changes so the match survives rotation. It starts false, so the
    // button stays disabled until a matching code is reported.
    var isPinValid by rememberSaveable { mutableStateOf(false) }
    // A null value means no request has been made or the last result was cleared.
    val changePinCode by viewModel.updatePinCodeRequest.collectAsState()

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        actionManager.trackEvent(AnalyticsEvent.ChangePinCode.ConfirmNewPinCode(cardName = CardTag.toCardName(cardItem.tag)))
    }

    changePinCode?.let { result ->
        when (result) {
            is Resource.Error -> {
                // For example, OTPRequired opens the challenge, and WeakPinCode calls
                // onWeakPinCodeError. CardPinCodeUpdateFailed passes the exception message, or the
                // generic subtitle string when the message is null. Any exception not listed here
                // goes to onError.
                when (val exception = result.exception) {
                    is CardExceptions.OTPRequired -> {
                        challengeLauncher.launch(Unit)
                    }

                    is CardExceptions.AppUpdateRequired -> onAppUpdateRequired()

                    is CardExceptions.ExecutionAttemptsExceeded -> onExecutionAttemptsExceeded()
                    is CardExceptions.WeakPinCode -> onWeakPinCodeError()

                    is CardExceptions.CardPinCodeUpdateFailed ->
                        onCardPinCodeUpdateFailed(
                            exception.message
                                ?: stringResource(R.string.cards_update_pin_code_screen_error_generic_subtitle)
                        )

                    else -> onError()
                }
            }

            is Resource.Loading -> Unit

            is Resource.Success -> {
                // The success event is tracked before onValidated, so it is recorded before the
                // caller leaves this screen.
                actionManager.trackEvent(AnalyticsEvent.ChangePinCode.SuccessScreen(cardName = CardTag.toCardName(cardItem.tag)))
                onValidated()
            }
        }
        // A finished request is reset so it is handled only once
        if (result !is Resource.Loading) viewModel.clearUpdatePinCodeState()
    }

    // Dismissing the popup calls onBack, the same as the toolbar's back action.
    SQPopup(
        onDismissRequest = onBack,
        backgroundColor = SQTheme.colors.background,
        content = {
            Box(
                modifier = modifier.fillMaxSize()
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SQToolbar(
                        modifier = Modifier.padding(vertical = 16.dp),
                        pageTitle = stringResource(R.string.cards_settings_change_your_pin_code_title),
                        onBack = { onBack() }
                    )
                    Image(
                        modifier = Modifier.padding(top = 24.dp),
                        painter = painterResource(R.drawable.cards_illus_otp),
                        contentDescription = null
                    )
                    Text(
                        modifier = Modifier.padding(top = 24.dp, start = 36.dp, end = 36.dp),
                        text = stringResource(R.string.cards_repeat_change_pin_code_screen_caption_title),
                        style = SQTheme.typography.titleSmallMedium,
                        color = SQTheme.colors.core02
                    )
                    Text(
                        modifier = Modifier.padding(top = 8.dp, start = 36.dp, end = 36.dp),
                        text = stringResource(R.string.cards_repeat_change_pin_code_screen_caption_description),
                        style = SQTheme.typography.bodyRegular,
                        color = SQTheme.colors.core02,
                        textAlign = TextAlign.Center
                    )
                    // Tapping this text also calls onBack, which returns the user to the previous
                    // step.
                    DoNotRememberCodeComponent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp, start = 36.dp, end = 36.dp),
                        textAlign = TextAlign.Center,
                        textColor = SQTheme.colors.core02,
                        onTextClick = onBack
                    )
                    // The match flag is set again for every reported code. For example, with
                    // enteredPinCode "1234", a reported "1234" sets it true, and a later "1235"
                    // sets it false.
                    SQPinCodeComponent(
                        modifier = Modifier.padding(top = 24.dp),
                        enteredPinCode = enteredPinCode,
                        callback = { code -> isPinValid = code == enteredPinCode }
                    )
                }

                // The spinner shows while the state is Loading, but isEnable depends only on the
                // match flag. Each click sends the same card id, PIN and API version as the OTP
                // retry does.
                SQExtendedFloatingActionButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                    text = stringResource(R.string.cards_validate),
                    isLoading = changePinCode is Resource.Loading,
                    isEnable = isPinValid,
                    onClick = { viewModel.updatePinCode(cardItem.id, enteredPinCode, apiVersion = apiVersion) }
                )
            }
        }
    )
}
