/*
 * Renders the card-checkout summary inside a popup that loads the client's delivery details, shows
 * them with the chosen card, and lets the user request the card once the terms checkbox is ticked.
 * The screen reads two state flows from SummaryViewModel, deliveryData and requestData, and reacts
 * to them in keyed LaunchedEffects. Errors are routed to the caller's callbacks, and each handled
 * result is cleared through the view model. An OTPRequired failure opens an OTP challenge
 * activity. If that challenge succeeds, the same request is sent again with the same args, so the
 * request flow may run twice.
 */
package com.mivetix.cards.presentation.ui.screen.checkout.summary

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.CardsActionManager
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.analytics.AnalyticsEvent
import com.mivetix.cards.presentation.common.HtmlText
import com.mivetix.cards.presentation.model.SmartDebitCardDeliveryItem
import com.mivetix.cards.presentation.model.VirtualDebitCardDeliveryItem
import com.mivetix.cards.presentation.model.argument.CardCheckoutArg
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.screen.otp.contract.CardsOTPChallenge
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Suppress("LongMethod", "LongParameterList")
@Composable
fun SummaryScreen(
    modifier: Modifier = Modifier,
    model: SummaryViewModel = koinViewModel(),
    manager: CardsActionManager = koinInject(),
    args: CardCheckoutArg,
    onValidated: (newCardId: Long?, isVirtualCard: Boolean) -> Unit,
    onError: () -> Unit,
    onAppUpdateRequired: () -> Unit,
    onBack: () -> Unit,
    onQuit: () -> Unit,
) = SQPopup(onDismissRequest = onBack) {
    val uriHandler = LocalUriHandler.current

    // The contract's result is a Boolean. Only a true result re-sends requestNewCard; on false
    // nothing happens and the user stays on the summary.
    val otpChallengeLauncher = rememberLauncherForActivityResult(contract = CardsOTPChallenge()) { otp ->
        if (otp) model.requestNewCard(args)
    }

    // The checkbox is saveable, so it survives configuration changes. It starts unchecked, which
    // keeps the request button disabled until the user opts in.
    var isCguChecked by rememberSaveable { mutableStateOf(false) }

    // A null value here, or a null requestData, means no result is pending. The request effect
    // below checks for null before clearing its state.
    val deliveryData = model.deliveryData.collectAsState().value
    val requestNewCardState = model.requestData.collectAsState().value
    // This is null while loading, on error, or before the first load. The summary child views
    // below accept the nullable value.
    val client = deliveryData?.data
    val cardSelected = args.cardSelected
    val tag = cardSelected.tag
    // The checkbox is locked while either call is in flight. The action button only shows its
    // spinner for the card request.
    val isLoading = deliveryData is Resource.Loading || requestNewCardState is Resource.Loading

    // This is keyed on Unit, so it runs once when the screen enters composition and not on every
    // recomposition. The fetch is specific to the selected card's tag.
    LaunchedEffect(Unit) {
        model.getDeliveryInfoClient(tag)
    }

    LaunchedEffect(Unit) {
        manager.trackEvent(AnalyticsEvent.CardCheckout.ConfirmAddress(cardName = CardTag.toCardName(tag)))
    }

    // Only errors need handling here. An AppUpdateRequired error goes to its own callback, and
    // every other exception falls back to onError.
    LaunchedEffect(deliveryData) {
        when (val data = deliveryData) {
            is Resource.Loading,
            is Resource.Success,
            -> Unit

            is Resource.Error -> {
                when (data.exception) {
                    is CardExceptions.AppUpdateRequired -> onAppUpdateRequired()
                    else -> onError()
                }
                // The error is cleared once handled, so the stored state no longer holds it after
                // the callback.
                model.clearDeliveryDataState()
            }
            else -> Unit
        }
    }

    // This maps the card request outcome to navigation. Running out of execution attempts is sent
    // through onValidated with no card id and a non-virtual flag, not through onError.
    LaunchedEffect(requestNewCardState) {
        when (val data = requestNewCardState) {
            is Resource.Loading -> Unit
            is Resource.Error -> {
                when (data.exception) {
                    is CardExceptions.ExecutionAttemptsExceeded -> onValidated(null, false)
                    is CardExceptions.OTPRequired -> otpChallengeLauncher.launch(Unit)
                    is CardExceptions.AppUpdateRequired -> onAppUpdateRequired()
                    else -> onError()
                }
            }
            is Resource.Success -> {
                // A success carries a pair of the new card id and a virtual-card flag. A null
                // payload yields a null id and false.
                val newCardId = data.data?.first
                val isVirtualCard = data.data?.second ?: false
                manager.trackEvent(AnalyticsEvent.CardCheckout.SuccessScreen(cardName = CardTag.toCardName(tag)))
                onValidated(newCardId, isVirtualCard)
            }
            else -> Unit
        }
        // Every non-null result except Loading is cleared after it is handled. Loading is left in
        // place so the button keeps its spinner until a result arrives.
        if (requestNewCardState != null && requestNewCardState !is Resource.Loading) {
            model.clearRequestNewCardState()
        }
    }

    // The Box stacks the scrollable content underneath the floating action button, which is
    // aligned to the bottom end.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SQTheme.colors.container),
    ) {
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
        ) {
            SQToolbar(
                modifier = Modifier.padding(vertical = 16.dp),
                pageTitle = stringResource(cardSelected.pageTitleRes),
                onQuit = onQuit,
                onBack = onBack,
            )
            // The bottom padding is the button height plus 48dp. This leaves room below the terms
            // row so the floating button does not cover it when scrolled to the end.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 24.dp,
                        end = 16.dp,
                        bottom = SQTheme.dimensions.floatingActionButtonHeight + 48.dp,
                    ),
            ) {
                Text(
                    text = stringResource(R.string.cards_review_your_details),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.titleSmallMedium,
                )
                Text(
                    modifier = modifier.padding(top = 8.dp),
                    text = when (cardSelected) {
                        is SmartDebitCardDeliveryItem -> stringResource(R.string.cards_summary_screen_plastic_debit_description)
                        is VirtualDebitCardDeliveryItem -> stringResource(R.string.cards_summary_screen_virtual_debit_description)
                    },
                    color = SQTheme.colors.core03,
                    style = SQTheme.typography.footnoteRegular,
                )
                when (cardSelected) {
                    is SmartDebitCardDeliveryItem -> {
                        // Only the plastic card shows a monthly fee and delivery info. The virtual
                        // card view receives just its name.
                        SummaryOrderDebitView(
                            cardName = stringResource(R.string.cards_smart_debit_card),
                            monthlyFee = cardSelected.monthlyFee,
                            deliveryInfo = client,
                        )
                    }
                    is VirtualDebitCardDeliveryItem -> {
                        SummaryOrderVirtualView(
                            cardName = stringResource(R.string.cards_virtual_debit_card),
                        )
                    }
                }
                // The address and phone are shown for both card kinds, and are built from the same
                // client data.
                SummaryAddressView(client)
                SummaryMobilePhoneView(client?.mobileNumber)
                Row(
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .fillMaxWidth(),
                ) {
                    // This checkbox alone controls isCguChecked, which in turn enables the request
                    // button.
                    Checkbox(
                        checked = isCguChecked,
                        onCheckedChange = { isCguChecked = it },
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .testTag("SUMMARY_SCREEN_CGU_CHECKBOX"),
                        enabled = !isLoading,
                        colors = CheckboxDefaults.colors(
                            checkedColor = SQTheme.colors.core02,
                            uncheckedColor = SQTheme.colors.core06,
                            checkmarkColor = SQTheme.colors.core08,
                        ),
                    )
                    // The terms caption is an HTML string resource formatted with the two URLs. An
                    // empty string is substituted for any missing URL, and tapped links open
                    // through the platform URI handler.
                    HtmlText(
                        HtmlCompat.fromHtml(
                            stringResource(
                                id = R.string.cards_summary_screen_caption_terms_and_condition,
                                cardSelected.termsConditionsUrl ?: "",
                                cardSelected.feeScheduleUrl ?: "",
                            ),
                            HtmlCompat.FROM_HTML_MODE_LEGACY,
                        ),
                        color = SQTheme.colors.core02,
                        linkColor = SQTheme.colors.info,
                        style = SQTheme.typography.bodyRegular,
                        onClick = uriHandler::openUri,
                    )
                }
            }
        }

        // The button is enabled only when the terms are checked. Each click sends a fresh request
        // with the original args, the same call the OTP success path makes.
        SQExtendedFloatingActionButton(
            text = stringResource(cardSelected.buttonTextRes),
            isEnable = isCguChecked,
            isLoading = requestNewCardState is Resource.Loading,
            onClick = { model.requestNewCard(args) },
            modifier = Modifier
                .padding(end = 16.dp, bottom = 24.dp)
                .height(SQTheme.dimensions.floatingActionButtonHeight)
                .align(Alignment.BottomEnd),
        )
    }
}
