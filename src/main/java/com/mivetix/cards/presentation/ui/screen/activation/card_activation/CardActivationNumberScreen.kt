/*
 * Collects a card's last digits and expiry date, submits them for activation through the view
 * model, and reacts to the result. The activation component reports validated details into
 * saveable local state, and the validate button sends that state to activateCard. The view model's
 * request state comes back as a Resource. A finished result becomes a callback, an inline error
 * message, an OTP challenge or a toast, and is then cleared so it is handled once. A passed OTP
 * challenge repeats activation with the same saved values.
 */
package com.mivetix.cards.presentation.ui.screen.activation.card_activation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.CardsActionManager
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.analytics.AnalyticsEvent
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.component.SQCardActivationComponent
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.screen.otp.contract.CardsOTPChallenge
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQToast
import com.mivetix.cards.presentation.ui.view.SQToastType
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Koin supplies the view model and action manager by default, so callers usually pass only the
 * card data and navigation callbacks.
 */
@Composable
internal fun CardActivationNumberScreen(
    modifier: Modifier = Modifier,
    viewModel: CardActivationViewModel = koinViewModel(),
    actionManager: CardsActionManager = koinInject(),
    cardActivationId: Long,
    cardItem: CardItem,
    onValidate: (Boolean) -> Unit,
    onMaxAttempt: () -> Unit,
    onAppUpdateRequired: () -> Unit,
    onBack: () -> Unit,
    onQuit: () -> Unit,
) {
    val context = LocalContext.current
    // Turns true only when the activation component reports complete details, and goes back to
    // false as soon as the user edits again, so the button stays off during typing.
    var isValidateButtonEnabled by rememberSaveable { mutableStateOf(false) }
    // An empty string means no error; the content then shows the default description in the normal
    // colour instead.
    var errorMessage by rememberSaveable { mutableStateOf("") }
    var lastDigits by rememberSaveable { mutableStateOf("") }
    var expiryDate by rememberSaveable { mutableStateOf("") }

    // Runs activation again only when the challenge returns true. It reads lastDigits and
    // expiryDate when the result arrives, which are the values the user last validated.
    val otpChallengeLauncher = rememberLauncherForActivityResult(contract = CardsOTPChallenge()) { validated ->
        if (validated) {
            viewModel.activateCard(cardActivationId, lastDigits, expiryDate)
        }
    }

    // Null means there is no result to handle; any new value from the view model causes a
    // recomposition that reaches the handling block below.
    val activateCardRequest = viewModel.activateCardRequest.collectAsState().value
    val isLoading = activateCardRequest is Resource.Loading

    // The Unit key makes the analytics event fire once while the screen stays in composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        actionManager.trackEvent(AnalyticsEvent.CardActivation.CardActivationData(CardTag.toCardName(cardItem.tag)))
    }
    CardActivationNumberContent(
        modifier = modifier,
        isButtonEnabled = isValidateButtonEnabled,
        isLoading = isLoading,
        errorMessage = errorMessage,
        onActivateCard = {
            viewModel.activateCard(
                cardActivationId,
                lastDigits,
                expiryDate,
            )
        },
        onCardDetailsValidated = { lastCardNumber, expirationCard ->
            lastDigits = lastCardNumber
            expiryDate = expirationCard
            isValidateButtonEnabled = true
        },
        onCardDetailsFilling = {
            isValidateButtonEnabled = false
        },
        onBack = onBack,
        onQuit = onQuit,
    )

    // The result is handled directly during composition. A Loading value is left untouched so the
    // button keeps its spinner until the final value arrives.
    activateCardRequest?.let { response ->
        if (!isLoading) {
            when (response) {
                is Resource.Success -> {
                    actionManager.trackEvent(AnalyticsEvent.CardActivation.SuccessScreen(CardTag.toCardName(cardItem.tag)))
                    // A success with null data is reported to the caller as false.
                    onValidate(response.data ?: false)
                }

                is Resource.Loading -> Unit

                is Resource.Error -> when (response.exception) {
                    is CardExceptions.ActivationFailedNeedToRetry -> {
                        // Puts the exception's message into the retry text; it stays on screen in
                        // the error colour because nothing here sets errorMessage back to empty.
                        errorMessage = String.format(
                            stringResource(R.string.cards_activation_card_number_error_retry),
                            response.exception?.message,
                        )
                    }

                    is CardExceptions.CardActivationAttemptsExceeded -> onMaxAttempt()
                    is CardExceptions.OTPRequired -> otpChallengeLauncher.launch(Unit)
                    is CardExceptions.AppUpdateRequired -> onAppUpdateRequired()
                    else -> {
                        // stringResource can be called here because this block runs inside the
                        // composable body.
                        SQToast.showMessage(
                            context,
                            stringResource(R.string.cards_error_an_error_occurred_default),
                            SQToastType.ERROR,
                        )
                    }
                }
            }
        }
        // Reset the request so the result is handled only once
        if (!isLoading) {
            // Clearing sets the state back to null, and the next recomposition skips the block.
            // Without it, every recomposition would replay the same navigation, OTP launch or
            // toast.
            viewModel.clearActivateCardRequestState()
        }
    }
}

/**
 * Holds no state; everything it shows comes from parameters, and every user action goes back to
 * the caller through the lambdas.
 */
@Composable
private fun CardActivationNumberContent(
    modifier: Modifier,
    isButtonEnabled: Boolean,
    isLoading: Boolean,
    errorMessage: String,
    onActivateCard: () -> Unit,
    onCardDetailsValidated: (lastCardNumber: String, expirationCard: String) -> Unit,
    onCardDetailsFilling: () -> Unit,
    onBack: () -> Unit,
    onQuit: () -> Unit,
) {
    // Dismissing the popup is treated the same as pressing back.
    SQPopup(
        onDismissRequest = onBack,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SQToolbar(
                modifier = Modifier.padding(vertical = 16.dp),
                pageTitle = stringResource(id = R.string.cards_activation_screen_title),
                onBack = onBack,
                onQuit = onQuit,
            )
            Spacer(Modifier.height(24.dp))
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // Reports finished details through onValidated and each new edit through
                    // onFilling. The screen uses these two signals to switch the button on and
                    // off.
                    SQCardActivationComponent(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(horizontal = 16.dp),
                        onValidated = onCardDetailsValidated,
                        onFilling = onCardDetailsFilling,
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // One text slot serves two purposes: it shows the description when there is no
                    // error, and it shows the error message otherwise.
                    Text(
                        text = errorMessage.ifEmpty {
                            stringResource(R.string.cards_activation_card_number_description)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        color = if (errorMessage.isEmpty()) SQTheme.colors.core02 else SQTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = SQTheme.typography.bodyRegular,
                    )
                }

                // weight(1f) gives this column the height left in the outer column, and
                // Arrangement.Bottom keeps the button at the bottom edge.
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Bottom) {
                    // The button is enabled only after validated details arrive, and it shows
                    // loading while the request is Loading.
                    SQPrimaryButton(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        text = stringResource(R.string.cards_validate),
                        isEnabled = isButtonEnabled,
                        isLoading = isLoading,
                        onClick = onActivateCard,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
