/*
 * Builds the Compose screen for a securities trade mask. The view model is obtained from Koin with
 * the stock key, source value and order id, and it supplies four flows: quote, trading disclaimer,
 * stock key and mask state. TradingMask collects these with lifecycle awareness and nests them in
 * UpdateableContent blocks. The quote's state decides whether the disclaimer may show, and the
 * quote's content lambda hosts the top bar, quote header, bid/ask card, chart and mask content.
 * BidAskBlocks builds its card from two BidAskBlock columns. TradingMaskButtons turns the mask's
 * canBuy, canSell and canContinue flags into buttons that report a TransactionTypeItem.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.LastUpdateTime
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.disclaimer.presentation.Disclaimer
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskItem
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Koin receives stockKey, source.value and orderId in that order as view model parameters.
 * onCancelTrade is called when the disclaimer is rejected, and onChartClick receives the formatted
 * stock key and a period from the chart.
 */
@Suppress("LongParameterList")
@Composable
fun TradingMask(
    stockKey: String,
    source: TradeSource,
    orderId: String?,
    modifier: Modifier = Modifier,
    tradingMaskViewModel: TradingMaskViewModel = koinViewModel(
        parameters = { parametersOf(stockKey, source.value, orderId) },
    ),
    onActionButtonClick: () -> Unit,
    onBackClick: () -> Unit,
    onChartClick: (String, PeriodItem) -> Unit,
    onCancelTrade: () -> Unit,
) {
    // UiState.Loading is the initial value, so the first frames see a loading state before the
    // flow emits.
    val fullquoteState by tradingMaskViewModel.fullquote.collectAsStateWithLifecycle(UiState.Loading)
    val tradingDisclaimerState by tradingMaskViewModel.tradingDisclaimer.collectAsStateWithLifecycle(UiState.Loading)
    // No initial value is passed, so this flow already holds a current value; that value can be
    // null, hence the safe call below.
    val stockKeyState by tradingMaskViewModel.stockKey.collectAsStateWithLifecycle()
    val tradingMaskState by tradingMaskViewModel.tradingMaskState.collectAsStateWithLifecycle(UiState.Loading)
    // Stays null until the view model has a stock key, and while it is null the chart is left out.
    val stockKeyFormatted = stockKeyState?.stockKeyFormatted

    TrackerEffect(TrackerScreenItem.Trade.Securities.Mask)

    // The trading disclaimer is only offered while the quote could be loaded
    if (fullquoteState !is UiState.Error) {
        // Loading and error messages are turned off, so the disclaimer block draws nothing until
        // its data has loaded.
        UpdateableContent(
            tradingDisclaimerState,
            showLastTimeUpdated = false,
            scrollVertically = false,
            showErrorMsg = false,
            showLoading = false,
        ) { disclaimer ->
            var isDisclaimerVisible by rememberSaveable { mutableStateOf(true) }
            // The flag is kept with rememberSaveable, so an accepted or rejected disclaimer stays
            // hidden after the activity is recreated.
            if (isDisclaimerVisible) {
                // On accept, the inputs go to the view model, with a null becoming an empty value
                // through orEmpty. On reject, the disclaimer is hidden before the caller's cancel
                // callback runs.
                Disclaimer(
                    disclaimerItems = disclaimer.content,
                    onAccept = { inputs ->
                        tradingMaskViewModel.setDisclaimerInputs(inputs.orEmpty())
                        isDisclaimerVisible = false
                    },
                    onReject = {
                        isDisclaimerVisible = false
                        onCancelTrade()
                    },
                )
            }
        }
    }

    // On refresh, the view model is told whether the mask state is currently an error, alongside
    // reloading the quote.
    UpdateableContent(
        fullquoteState,
        modifier,
        onRefresh = { tradingMaskViewModel.refresh(tradingMaskState is UiState.Error) },
        showLastTimeUpdated = false,
        scrollVertically = false,
        showLoading = false,
    ) { fullquote ->
        TradingMaskTopBar(fullquote.symbol, onBackClick = onBackClick)
        // Scrolling happens here because UpdateableContent was told not to scroll. The bottom
        // padding equals the bottom bar's elevation height, leaving that much room after the last
        // item.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Receives the whole quote state rather than the unwrapped item, because the container
            // above had its own last-update display turned off.
            LastUpdateTime(fullquoteState)
            QuoteHeader(
                fullquote,
                Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.baseline),
            )
            BidAskBlocks(
                fullquote,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline),
            )
            // For example, if the view model has not yet emitted a stock key, the column goes
            // straight from the bid/ask card to the mask content.
            if (stockKeyFormatted != null) {
                TradingMaskChart(stockKeyFormatted, Modifier.fillMaxWidth(), onChartClick)
            }
            // This sits inside the scrolling column, so it neither fills the size nor scrolls
            // itself. Its loading and error states are silent, which keeps the quote visible while
            // the mask is missing or failed.
            UpdateableContent(
                tradingMaskState,
                showLastTimeUpdated = false,
                fillMaxSize = false,
                scrollVertically = false,
                showErrorMsg = false,
                showLoading = false,
            ) { tradingMask ->
                with(TradingMaskContent(tradingMaskViewModel, onActionButtonClick)) { invoke(tradingMask) }
            }
        }
    }
}

// The quote's message, in the error colour.
@Composable
private fun BidAskMessage(fullquote: TradingMaskFullquoteItem) {
    // A null message becomes an empty string; whether the text appears at all is decided by the
    // caller's hasMessage check.
    Text(
        text = fullquote.message.orEmpty(),
        modifier = Modifier.padding(
            horizontal = SQTheme.spacings.baseline,
            vertical = SQTheme.spacings.small
        ),
        color = MaterialTheme.colors.error,
        style = SQTheme.typography.bodyRegular
    )
}

// Card with an optional message on top and the bid and ask blocks side by side below it.
@Composable
fun BidAskBlocks(
    fullquote: TradingMaskFullquoteItem,
    modifier: Modifier = Modifier
) {
    // A flat card; CardDefaults.noElevation() comes from the app's common UI package.
    Card(
        elevation = CardDefaults.noElevation(),
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

        ) {
            // Toggling hasMessage animates the message in or out above the bid/ask row instead of
            // making it jump.
            AnimatedVisibility(
                visible = fullquote.hasMessage,
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
            ) {
                BidAskMessage(fullquote)
            }

            // SpaceBetween pins the bid block to the start edge and the ask block to the end edge.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = SQTheme.spacings.baseline,
                        vertical = SQTheme.spacings.small
                    )
            ) {

                // The bid value uses the sell colour and the ask value uses the buy colour. Each
                // block aligns its lines toward its own edge of the card.
                BidAskBlock(
                    labelRes = R.string.sq_bid,
                    value = fullquote.bid,
                    color = SQTheme.colors.sell01,
                    labelSizeRes = R.string.sq_bid_size,
                    sizeValue = fullquote.bidSize,
                    timeValue = fullquote.bidTime,
                    alignment = Alignment.Start
                )

                BidAskBlock(
                    labelRes = R.string.sq_ask,
                    value = fullquote.ask,
                    color = SQTheme.colors.buy01,
                    labelSizeRes = R.string.sq_ask_size,
                    sizeValue = fullquote.askSize,
                    timeValue = fullquote.askTime,
                    alignment = Alignment.End
                )
            }
        }
    }
}

/**
 * Lays out one side of the quote as a label-and-value row, a size row and a time line. The rows
 * use bottom alignment so labels and the larger values share a baseline area.
 */
@Composable
private fun BidAskBlock(
    @StringRes labelRes: Int,
    value: String,
    color: Color,
    @StringRes labelSizeRes: Int,
    sizeValue: String,
    timeValue: String,
    alignment: Alignment.Horizontal,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = alignment,
    ) {
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small)
        ) {
            Text(
                text = stringResource(labelRes),
                style = SQTheme.typography.bodyRegular,
            )
            Text(
                text = value,
                color = color,
                style = SQTheme.typography.titleSmallMedium,
            )
        }
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small)
        ) {
            Text(
                text = stringResource(labelSizeRes),
                style = SQTheme.typography.bodyRegular,
            )
            Text(
                text = sizeValue,
                style = SQTheme.typography.titleSmallMedium,
            )
        }
        // isNotBlank hides whitespace too; for example, a time of " " is hidden, just like an
        // empty one.
        AnimatedVisibility(
            visible = timeValue.isNotBlank(),
        ) {
            Text(
                text = timeValue,
                modifier = Modifier
                    .padding(
                        top = SQTheme.spacings.xSmall
                    ),
                style = SQTheme.typography.footnoteRegular,
            )
        }
    }
}

// Row of trading buttons (buy, sell and continue), each one shown only when the
// trading mask allows that action.
@Composable
fun TradingMaskButtons(item: TradingMaskItem, modifier: Modifier = Modifier, onClick: (TransactionTypeItem) -> Unit) {
    // Each button gets weight(1f), so the visible buttons share the row width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
        verticalAlignment = Alignment.Top
    ) {
        // The modifier is passed positionally as the fifth argument, after the named ones; it
        // carries the RowScope weight into the button.
        TradingMaskButton(
            labelRes = com.mivetix.android.framework.R.string.sq_buy,
            backgroundColor = SQTheme.colors.buy01,
            contentColor = SQTheme.colors.core08,
            isVisible = item.canBuy,
            Modifier.weight(1f),
        ) {
            // Each button reports its own transaction type, so one callback serves all three
            // buttons.
            onClick(TransactionTypeItem.BUY)
        }

        TradingMaskButton(
            labelRes = com.mivetix.android.framework.R.string.sq_sell,
            backgroundColor = SQTheme.colors.sell01,
            contentColor = SQTheme.colors.core08,
            isVisible = item.canSell,
            Modifier.weight(1f),
        ) {
            onClick(TransactionTypeItem.SELL)
        }

        TradingMaskButton(
            labelRes = com.mivetix.android.framework.R.string.sq_continue,
            backgroundColor = MaterialTheme.colors.secondary,
            contentColor = SQTheme.colors.core08,
            isVisible = item.canContinue,
            Modifier.weight(1f)
        ) {
            onClick(TransactionTypeItem.CONTINUE)
        }
    }
}

/**
 * The modifier, including any weight from the caller's RowScope, goes on the AnimatedVisibility
 * wrapper, not on the Button. The weight therefore applies to the animated slot as a whole.
 */
@Composable
private fun TradingMaskButton(
    @StringRes labelRes: Int,
    backgroundColor: Color,
    contentColor: Color,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier
    ) {
        // Uses a flat button; ButtonDefaults.noElevation() is an extension imported from the app's
        // common UI package. Only the background and content colours are overridden.
        Button(
            onClick = onClick,
            elevation = ButtonDefaults.noElevation(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = contentColor
            )
        ) {
            Text(text = stringResource(labelRes))
        }
    }
}
