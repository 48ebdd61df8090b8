/*
 * Shows a review step before ordering a card replacement: it loads the client's delivery details
 * through the view model, shows the address and mobile number, and lets the user submit the
 * request. The entry composable observes four states from the view model. The content resource
 * drives the loading spinner and whether the button is enabled, and three event states lead to
 * navigation callbacks or error toasts. When a request needs an OTP, the screen launches a
 * challenge and resends the same request if it succeeds. Layout lives in a private composable that
 * gets only values and callbacks.
 */
package com.mivetix.cards.presentation.ui.screen.settings.card_replacement.summary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.LaunchedEffect
import org.koin.androidx.compose.koinViewModel
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.card_replacement.CardReplacementReasonItem
import com.mivetix.cards.presentation.model.delivery_Info.DeliveryInfoItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.screen.checkout.summary.SummaryAddressView
import com.mivetix.cards.presentation.ui.screen.checkout.summary.SummaryMobilePhoneView
import com.mivetix.cards.presentation.ui.screen.otp.contract.CardsOTPChallenge
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQToast
import com.mivetix.cards.presentation.ui.view.SQToastType

@Composable
fun CardReplacementSummaryScreen(
    modifier: Modifier = Modifier,
    model: CardReplacementSummaryViewModel = koinViewModel(),
    pageTitle: String,
    card: CardItem,
    reason: CardReplacementReasonItem,
    onValidated: () -> Unit,
    onAppUpdateRequired: () -> Unit,
    onBack: () -> Unit,
    onQuit: () -> Unit,
) {
    val localContext = LocalContext.current
    // The launcher is registered during composition so it can be launched later from the
    // replacement-error branch. Its Boolean result reports whether the OTP challenge passed.
    val otpLauncher = rememberLauncherForActivityResult(
        contract = CardsOTPChallenge(),
        onResult = {
            if (it) {
                // After a passed challenge, the request is resent with the same card id and reason
                // that the button uses. A failed or cancelled challenge sends nothing.
                model.requestCardReplacement(card.id.toString(), reason)
            }
        }
    )

    val contentResource by model.content.collectAsState()
    // Delivery info may be null until the resource carries data. The content composable and the
    // summary views receive it as nullable.
    val values = contentResource.data
    val contentLoadingError by model.contentErrorEvent.collectAsState()
    val replacementError by model.replacementErrorEvent.collectAsState()
    val replacementSuccess by model.replacementSuccessEvent.collectAsState()

    // These event checks run as part of composition, so each one acts whenever a recomposition
    // sees a non-null event value. An app-update requirement is the only load error that
    // navigates; every other load error shows the generic toast.
    contentLoadingError?.value?.let {
        when (it) {
            is CardExceptions.AppUpdateRequired -> onAppUpdateRequired()
            else -> SQToast.showMessage(
                localContext,
                stringResource(R.string.cards_error_an_error_occurred_default),
                SQToastType.ERROR
            )
        }
    }

    replacementError?.value?.let {
        when (it) {
            is CardExceptions.OTPRequired -> {
                // An OTP-required error opens the challenge instead of showing an error. The
                // challenge result then loops back through the launcher callback.
                otpLauncher.launch(Unit)
            }
            is CardExceptions.ExecutionAttemptsExceeded -> onValidated()
            is CardExceptions.AppUpdateRequired -> onAppUpdateRequired()
            else -> SQToast.showMessage(
                localContext,
                stringResource(R.string.cards_replacement_request_failed_message),
                SQToastType.ERROR
            )
        }
    }

    replacementSuccess?.value?.let {
        onValidated()
    }

    // Keyed on Unit, this runs once each time the screen enters composition. It does not run again
    // on recomposition, so delivery info is fetched by card tag only once per visit.
    LaunchedEffect(key1 = Unit) {
        model.getDeliveryInfoClient(card.tag)
    }

    // The button is enabled only when the resource is Success. It stays disabled while the
    // resource is Loading or in any other state.
    CardReplacementSummaryContent(
        modifier = modifier,
        pageTitle = pageTitle,
        deliveryInfo = values,
        isLoading = contentResource is Resource.Loading,
        isButtonEnabled = contentResource is Resource.Success,
        onOrderReplacement = {
            model.requestCardReplacement(card.id.toString(), reason)
        },
        onBack = onBack,
        onQuit = onQuit
    )
}

@Composable
private fun CardReplacementSummaryContent(
    modifier: Modifier = Modifier,
    pageTitle: String,
    deliveryInfo: DeliveryInfoItem?,
    isLoading: Boolean,
    isButtonEnabled: Boolean,
    onOrderReplacement: () -> Unit,
    onBack: () -> Unit,
    onQuit: () -> Unit,
) {
    // Dismissing the popup counts as going back, not as quitting the flow.
    SQPopup(
        onDismissRequest = onBack
    ) {
        Box(
            modifier = modifier
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                SQToolbar(
                    modifier = Modifier.padding(vertical = 16.dp),
                    pageTitle = pageTitle,
                    onBack = { onBack() },
                    onQuit = { onQuit() }
                )
                Spacer(modifier = Modifier.height(16.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.cards_review_your_details),
                        color = SQTheme.colors.core02,
                        style = SQTheme.typography.titleMediumMedium
                    )
                    Text(
                        modifier = modifier.padding(top = 8.dp),
                        text = stringResource(R.string.cards_replacement_summary_description),
                        color = SQTheme.colors.core03,
                        style = SQTheme.typography.bodyRegular
                    )
                    SummaryAddressView(
                        deliveryInfo = deliveryInfo
                    )
                    SummaryMobilePhoneView(
                        phoneNumber = deliveryInfo?.mobileNumber,
                    )
                }
                // The trailing spacer equals the floating button's height plus its 16dp padding.
                // This lets the last content scroll clear of the button, which overlaps the bottom
                // of the Box.
                Spacer(modifier = Modifier.height(SQTheme.dimensions.floatingActionButtonHeight + 16.dp))
            }
            // The spinner shows only when loading and delivery info is already present. For
            // example, on the first load with null data, the button is disabled and shows no
            // spinner.
            SQExtendedFloatingActionButton(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomEnd),
                text = stringResource(R.string.cards_replacement_summary_button_text),
                isEnable = isButtonEnabled,
                isLoading = isLoading && deliveryInfo != null,
                onClick = onOrderReplacement
            )
        }
    }
}
