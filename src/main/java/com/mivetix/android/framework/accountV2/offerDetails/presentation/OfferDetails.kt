/*
 * Renders the details of a single offer and lets the user claim it. The view model is resolved
 * through Koin with the offer id, its uiState is collected and handed to UpdateableContent, whose
 * content lambda receives the loaded offer together with its optional quote. Three dialogs are
 * driven by local Compose state: the game terms, the claim confirmation and an error message.
 * Claiming runs in order: the button raises the confirmation dialog, its OK button calls
 * model.catchOffer, and the observed result closes the dialog and then either opens the trade for
 * the quote or shows the error.
 */
package com.mivetix.android.framework.accountV2.offerDetails.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.offerDetails.presentation.model.OfferDetailsWithQuoteItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.MessageDialog
import com.mivetix.android.framework.common.ui.QuoteItem
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.config.Urls
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Screen for one offer; onQuoteClick receives the quote row tap, and onTradeClick receives both
 * the quote row's trade action and the quote after a successful claim.
 */
@Composable
internal fun OfferDetails(
    modifier: Modifier = Modifier,
    offerId: Long,
    model: OfferDetailsViewModel = koinViewModel { parametersOf(offerId) },
    onQuoteClick: (QuotesDataItem.QuotesList.Quote) -> Unit,
    onTradeClick: (QuotesDataItem.QuotesList.Quote) -> Unit,
) {
    // collectAsState recomposes this function every time the view model emits a new uiState.
    val uiState by model.uiState.collectAsState()
    UpdateableContent(
        uiState = uiState,
        modifier = modifier,
    ) { offerDetails ->
        val termsToShow = remember { mutableStateOf(offerDetails.offerDetails.gameTermsAsHtml) }
        // The claim button starts disabled for an offer the user has already subscribed to; plain
        // remember means this flag is rebuilt from that initial value whenever the state is not
        // kept across recreation.
        val catchEnabled = remember { mutableStateOf(!offerDetails.offerDetails.isSubscribed) }
        // The confirmation dialog flag and the pending error use rememberSaveable, so an open
        // dialog is restored with the screen.
        val offerToCatch = rememberSaveable { mutableStateOf(false) }
        val errorToShow = rememberSaveable { mutableStateOf<Exception?>(null) }
        // Read here in composable scope because the claim button's click lambda, which cannot read
        // composition locals, needs the owner for observeResourceOnce.
        val lifecycleOwner = LocalLifecycleOwner.current
        Column(
            modifier = Modifier
                .padding(vertical = SQTheme.spacings.baseline)
                .align(Alignment.CenterHorizontally)
                .verticalScroll(
                    rememberScrollState(),
                )
                .fillMaxWidth(),
        ) {
            // The image URL comes from a formatted string resource filled with the account base
            // URL and the game id.
            AsyncImage(
                model = stringResource(
                    R.string.sq_offer_image_url,
                    Urls.getInstance().accountBase,
                    offerDetails.offerDetails.game.id,
                ),
                contentDescription = offerDetails.offerDetails.name,
                modifier = Modifier
                    .padding(bottom = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .clip(CircleShape),
            )
            // The quote row is shown only when the offer has a quote, and tapping anywhere on it
            // reports that quote through onQuoteClick.
            if (offerDetails.quote != null) {
                QuoteItem(
                    quote = offerDetails.quote,
                    modifier = Modifier
                        .padding(bottom = SQTheme.spacings.baseline)
                        .fillMaxWidth()
                        .clickable {
                            onQuoteClick(offerDetails.quote)
                        },
                    onTradeClick = onTradeClick,
                )
            }
            Text(
                text = offerDetails.offerDetails.name,
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.bodyMedium,
            )
            // Material's LinearProgressIndicator reads progress as a fraction from 0 to 1.
            LinearProgressIndicator(
                progress = offerDetails.offerDetails.gamePrizeProgression,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
            )
            Text(
                text = stringResource(
                    R.string.sq_percent_remaining,
                    offerDetails.offerDetails.gamePrizeRemainingPercent,
                ),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = SQTheme.spacings.xSmall)
                    .padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.captionRegular,
            )
            HtmlText(
                text = offerDetails.offerDetails.gameTextAsHtml,
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
            )
            // This label and the claim button below use opposite conditions, so exactly one of
            // them is shown.
            if (offerDetails.offerDetails.hasExpired) {
                Text(
                    text = stringResource(R.string.sq_promotion_expired),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = SQTheme.spacings.baseline)
                        .padding(horizontal = SQTheme.spacings.baseline),
                    style = SQTheme.typography.captionRegular,
                )
            }
            if (!offerDetails.offerDetails.hasExpired) {
                Button(
                    onClick = {
                        offerToCatch.value = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.baseline)
                        .padding(horizontal = SQTheme.spacings.baseline),
                    enabled = catchEnabled.value,
                    elevation = ButtonDefaults.noElevation(),
                    content = {
                        Text(
                            text = if (offerDetails.offerDetails.isSubscribed) {
                                // A subscribed offer shows this text on a button that catchEnabled
                                // disabled from the start.
                                stringResource(id = R.string.sq_prize_already_caught)
                            } else {
                                stringResource(id = R.string.sq_get_it)
                            },
                            style = SQTheme.typography.bodyRegular,
                        )
                    },
                )
            }
        }
        // Visible while termsToShow is non-null; since that state starts from gameTermsAsHtml, the
        // terms pop up as soon as the content loads if the offer has any, and both dismiss and
        // confirm clear it so it stays closed.
        MessageDialog(
            isVisible = termsToShow.value != null,
            onDismiss = {
                termsToShow.value = null
            },
            onConfirm = {
                termsToShow.value = null
            },
            content = {
                HtmlText(
                    text = termsToShow.value ?: "",
                )
            },
        )
        // Confirmation for claiming the offer, opened by the claim button through offerToCatch.
        SQDialog(
            isVisible = offerToCatch.value,
            title = offerDetails.offerDetails.name,
            content = {},
            primaryButton = {
                val clearPin = stringResource(id = R.string.sq_mivetix_go_passphrase)
                TextButton(
                    onClick = {
                        catchEnabled.value = false
                        val pass: String = clearPin
                        model.catchOffer(offerDetails.offerDetails, pass)
                            .observeResourceOnce(lifecycleOwner) {
                                // While loading nothing changes, so the dialog stays open and the
                                // claim button stays disabled.
                                if (it is Resource.Loading) {
                                    // Do nothing
                                } else if (it is Resource.Success) {
                                    // On success the dialog closes but catchEnabled stays false,
                                    // keeping the offer from being claimed twice on this screen;
                                    // the quote, if there is one, is then opened for trading.
                                    offerToCatch.value = false
                                    offerDetails.quote?.let { quote ->
                                        onTradeClick(quote)
                                    }
                                } else if (it is Resource.Error) {
                                    // On failure the dialog closes, the claim button is enabled
                                    // again and the exception is stored, which makes
                                    // ErrorMessageDialog appear.
                                    offerToCatch.value = false
                                    catchEnabled.value = true
                                    errorToShow.value = it.exception
                                }
                            }
                    },
                    elevation = ButtonDefaults.noElevation(),
                ) {
                    // OK starts the claim, disabling the button first so repeated taps cannot
                    // start a second request.
                    Text(text = stringResource(id = R.string.sq_ok))
                }
            },
            secondaryButton = {
                TextButton(
                    onClick = {
                        catchEnabled.value = true
                        offerToCatch.value = false
                    },
                    elevation = ButtonDefaults.noElevation(),
                ) {
                    // Cancel closes the dialog and enables the button, whereas onDismissRequested
                    // below only closes it.
                    Text(text = stringResource(id = R.string.sq_cancel))
                }
            },
            onDismissRequested = {
                offerToCatch.value = false
            },
        )
        // Shown while an exception from a failed claim is held; dismissing or confirming clears it
        // and hides the dialog.
        ErrorMessageDialog(
            exception = errorToShow.value,
            isVisible = errorToShow.value != null,
            onDismiss = {
                errorToShow.value = null
            },
            onConfirm = {
                errorToShow.value = null
            },
        )
    }
}
