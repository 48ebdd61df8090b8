/*
 * Shows the view model's trend radar state inside a shared refreshable wrapper, on a card with
 * rounded top corners and no elevation, and reports the screen to the tracker. The tab creates a
 * disclaimer flag and passes it down to the content, which can set it. The tab then reads the flag
 * back to show a dialog, and dismissing the dialog clears the flag. A separate composable lays out
 * one quote row, with the price aligned to the end and a rating bar capped at 5.
 */
package com.mivetix.android.framework.trendRadar.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.QuoteItem
import com.mivetix.android.framework.common.ui.RatingBar
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.ScrollableAlertDialog
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import com.mivetix.android.framework.trendRadar.presentation.model.TrendRadarItem
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun TrendRadarTab(
    modifier: Modifier = Modifier,
    trendRadarViewModel: TrendRadarViewModel = koinViewModel(),
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // The state starts as Loading until the view model's flow emits, so the wrapper first shows a
    // loading state.
    val uiState = trendRadarViewModel.uiState.collectAsState(UiState.Loading)
    // Plain remember keeps the flag across recompositions but not across configuration changes.
    // The content gets the state object itself so it can open the dialog.
    val isDisclaimerVisible = remember { mutableStateOf(false) }

    TrackerEffect(TrackerScreenItem.Inspiration.TrendRadar)

    // Refresh requests from the wrapper go straight to refreshTrendRadar on the view model.
    UpdateableContent(
        uiState = uiState.value,
        modifier = modifier,
        content = { trendRadar ->
            Card(
                shape = SQTheme.shapes.rectangleTopRounded,
                elevation = CardDefaults.noElevation(),
            ) {
                TrendRadarTabContent(
                    trendRadar = trendRadar,
                    isDisclaimerVisible = isDisclaimerVisible,
                    onQuoteClick = onQuoteClick,
                    onTradeClick = onTradeClick,
                )
            }
        },
        onRefresh = trendRadarViewModel::refreshTrendRadar,
    )

    // The dialog sits outside the wrapper, so it is composed whatever the ui state is, and only
    // the flag decides whether it shows.
    TrendRadarDisclaimerDialog(
        isVisible = isDisclaimerVisible.value,
        onDismissRequest = { isDisclaimerVisible.value = false },
    )
}

@Composable
internal fun TrendRadarQuote(
    quote: QuotesDataItem.QuotesList.Quote,
    overallRating: Float,
    modifier: Modifier = Modifier,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // The price fills the sector and exchange slot, and the rating fills the last slot. The trade
    // callback unwraps it.item, so callers receive the QuoteItem itself.
    QuoteItem(
        quote = quote,
        modifier = modifier.fillMaxWidth(),
        sectorExchangeSection = { sectorExchangeModifier ->
            Price(
                quote = quote,
                modifier = sectorExchangeModifier,
                textAlign = TextAlign.End,
                textStyle = SQTheme.typography.captionRegular,
            )
        },
        lastSection = { lastSectionModifier ->
            RatingBar(
                rating = overallRating,
                maxRating = 5,
                modifier = lastSectionModifier,
                iconWidth = SQTheme.dimensions.trendRadarRatingIconSize,
            )
        },
        onTradeClick = { onTradeClick(it.item) },
    )
}

@Composable
private fun TrendRadarDisclaimerDialog(isVisible: Boolean, onDismissRequest: () -> Unit) {
    // The OK button and the dismiss request share one callback, so either path clears the
    // visibility flag.
    ScrollableAlertDialog(
        isVisible = isVisible,
        title = stringResource(R.string.sq_trend_radar),
        text = stringResource(R.string.sq_trend_radar_info),
        primaryButtonText = stringResource(R.string.sq_ok),
        onPrimaryButtonClick = onDismissRequest,
        onDismissRequested = onDismissRequest,
    )
}
