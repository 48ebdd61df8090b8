/*
 * Shows the confirmation of a prepared order and lets the user place it. The confirmation comes
 * from TradingConfirmationViewModel as a UiState flow and is drawn inside UpdateableContent, whose
 * refresh re-runs the view model's whole chain. Pressing the button calls placeOrder and observes
 * its LiveData once. A success records a trade event for the rating prompt and puts the backend's
 * message into a dialog; closing that dialog calls onOrderPlaced. A failure puts the exception
 * into an error dialog and leaves the user on this screen. The internal composables below each
 * draw one part of a confirmation and emit nothing when their input is blank or empty.
 */
package com.mivetix.android.framework.trading.confirmation.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.MessageDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import com.mivetix.android.framework.trading.confirmation.presentation.model.BuyingPowerChangeItem
import com.mivetix.android.framework.trading.mask.presentation.TradingMaskTopBar
import com.mivetix.android.framework.ratingPrompt.presentation.RatingPromptViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Shows the confirmation of the order prepared in the trading mask and places it. The
 * acknowledgment is shown in a dialog; closing it calls [onOrderPlaced].
 */
@Composable
fun TradingConfirmation(
    isCrypto: Boolean,
    modifier: Modifier = Modifier,
    tradingConfirmationViewModel: TradingConfirmationViewModel = koinViewModel(),
    ratingPromptViewModel: RatingPromptViewModel = koinViewModel(),
    onBackClick: () -> Unit,
    onOrderPlaced: () -> Unit,
) {
    // Until the flow emits, the screen shows the loading state. Collection follows the lifecycle,
    // so it pauses while the screen is not at least started.
    val confirmationState by tradingConfirmationViewModel.tradingConfirmation
        .collectAsStateWithLifecycle(UiState.Loading)
    // Read during composition because the onClick lambda below is not composable and cannot read a
    // CompositionLocal; the placement LiveData is observed with this owner.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Whether a placement is running, so the order cannot be placed twice.
    var isPlacingOrder by rememberSaveable { mutableStateOf(false) }
    // Non-null exactly while the acknowledgment dialog is visible. An empty message still counts
    // as non-null, so the dialog opens even with no text.
    var acknowledgmentMessage by rememberSaveable { mutableStateOf<String?>(null) }
    // Non-null exactly while the error dialog is visible; it is cleared only by dismissing that
    // dialog.
    var errorToShow by rememberSaveable { mutableStateOf<Exception?>(null) }

    // Which screen is tracked depends on whether the instrument is a crypto asset.
    TrackerEffect(TrackerScreenItem.getTradingConfirmationScreen(isCrypto))

    // The two dialogs are declared outside this column, so they are shown over the whole screen
    // whatever state the content is in.
    Column(modifier = modifier.fillMaxSize()) {
        TradingMaskTopBar(
            title = stringResource(R.string.sq_place_order),
            onBackClick = onBackClick,
        )
        // The lambda receives the loaded confirmation. The same confirmation object is later
        // handed to placeOrder, so its postEvent and sendBack values go back to the backend
        // unchanged.
        UpdateableContent(
            confirmationState,
            onRefresh = { tradingConfirmationViewModel.refresh() },
            showLastTimeUpdated = false,
        ) { confirmation ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight),
            ) {
                ComposableSingletons.TradingConfirmationSections(this, confirmation)

                // The flag is set before placeOrder is called, so the button is disabled on the
                // next recomposition and a second tap cannot start a second order. Loading results
                // are ignored because the button is already disabled by then.
                Button(
                    onClick = {
                        isPlacingOrder = true
                        tradingConfirmationViewModel.placeOrder(confirmation)
                            .observeResourceOnce(lifecycleOwner) { result ->
                                when (result) {
                                    is Resource.Loading -> Unit
                                    is Resource.Success -> {
                                        // The button is re-enabled only when a final result
                                        // arrives, never on Loading.
                                        isPlacingOrder = false
                                        // Only a successful placement counts as a trade event for
                                        // the rating prompt.
                                        ratingPromptViewModel.recordTradeEvent()
                                        // The DTO maps a missing message to "", so a success with
                                        // no text still opens the dialog, with an empty body.
                                        acknowledgmentMessage = result.data.message
                                    }
                                    is Resource.Error -> {
                                        // Unlike a success, an error re-enables the button, so the
                                        // user can try again from the same confirmation.
                                        isPlacingOrder = false
                                        // Only the error dialog reacts to this; no navigation
                                        // happens on failure.
                                        errorToShow = result.exception
                                    }
                                }
                            }
                    },
                    enabled = !isPlacingOrder,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.baseline)
                        .padding(horizontal = SQTheme.spacings.baseline),
                    elevation = ButtonDefaults.noElevation(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.secondary,
                        contentColor = SQTheme.colors.core08,
                    ),
                ) {
                    // The button label is the same string as the top bar title.
                    Text(stringResource(R.string.sq_place_order))
                }
            }
        }
    }

    // Confirming and dismissing act alike. Each clears the message first, which hides the dialog,
    // and then calls onOrderPlaced, so every way out of the dialog ends the order flow.
    MessageDialog(
        text = acknowledgmentMessage.orEmpty(),
        isVisible = acknowledgmentMessage != null,
        onConfirm = {
            acknowledgmentMessage = null
            onOrderPlaced()
        },
        onDismiss = {
            acknowledgmentMessage = null
            onOrderPlaced()
        },
    )

    // Dismissing only clears the error. The screen stays, and so does the confirmation that was
    // loaded.
    ErrorMessageDialog(
        exception = errorToShow,
        isVisible = errorToShow != null,
        onDismiss = { errorToShow = null },
    )
}

/**
 * The order as the backend understood it, and its validity when there is one.
 */
@Composable
internal fun TradingConfirmationMessage(
    message: String,
    validity: String,
    modifier: Modifier = Modifier,
) {
    // The card is drawn flat, with no elevation.
    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation(),
    ) {
        Column(
            modifier = Modifier.padding(SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
        ) {
            // The message is rendered as HTML, so markup sent by the backend is interpreted rather
            // than shown as text.
            HtmlText(
                text = message,
                style = SQTheme.typography.bodyMedium,
            )
            // A blank validity such as "" or "  " hides the whole line. Otherwise the line reads
            // as the localized label, a colon, then the value, e.g. "Validity: 31.12.".
            if (validity.isNotBlank()) {
                Text(
                    text = "${stringResource(R.string.sq_validity)}: $validity",
                    style = SQTheme.typography.footnoteRegular,
                )
            }
        }
    }
}

/**
 * Shows the warnings as HTML in the error colour under an attention title.
 */
@Composable
internal fun TradingConfirmationWarnings(
    warnings: CharSequence,
    modifier: Modifier = Modifier,
) {
    // A blank text emits nothing at all, so no title appears either.
    if (warnings.isBlank()) return
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.xSmall),
    ) {
        Text(
            text = stringResource(R.string.sq_attention),
            style = SQTheme.typography.titleSmallMedium,
        )
        HtmlText(
            text = warnings,
            color = MaterialTheme.colors.error,
            style = SQTheme.typography.bodyRegular,
        )
    }
}

/**
 * Buying power before the trade, each change and the buying power after it, one row each.
 */
@Composable
internal fun BuyingPowerChanges(
    buyingPowerChanges: List<BuyingPowerChangeItem>,
    modifier: Modifier = Modifier,
) {
    // With no changes, neither the card nor its title is drawn.
    if (buyingPowerChanges.isEmpty()) return
    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation(),
    ) {
        Column(
            modifier = Modifier.padding(SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
        ) {
            Text(
                text = stringResource(R.string.sq_buying_power),
                style = SQTheme.typography.titleSmallMedium,
            )
            // There is one row per item, in list order. The label takes the remaining width
            // through weight(1f), so a long label wraps instead of pushing the value off the right
            // edge.
            buyingPowerChanges.forEach { change ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = change.label,
                        modifier = Modifier.weight(1f),
                        style = SQTheme.typography.bodyRegular,
                    )
                    // Values are rendered as HTML, so a value can carry markup such as colour or
                    // emphasis.
                    HtmlText(
                        text = change.formattedValue,
                        style = SQTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

/**
 * Shows the disclaimers as HTML in caption style; nothing is emitted when the text is blank.
 */
@Composable
internal fun TradingConfirmationDisclaimers(
    disclaimers: CharSequence,
    modifier: Modifier = Modifier,
) {
    if (disclaimers.isBlank()) return
    HtmlText(
        text = disclaimers,
        modifier = modifier,
        style = SQTheme.typography.captionRegular,
    )
}
