/*
 * Builds the trend radar tab as a lazy list: one title row, then one row per trend radar item
 * through the shared bottom-rounded helper. TrendRadarTabContent wraps its arguments in a private
 * holder class and calls it at once, so the list is built in that class's invoke. The disclaimer
 * flag is a MutableState owned by the caller; the title's info button only sets it to true. Quote
 * taps and trade taps go to the caller's callbacks with the item's QuoteItem.
 */
package com.mivetix.android.framework.trendRadar.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.itemsBottomRounded
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.trendRadar.presentation.model.TrendRadarItem

/**
 * Content of the trend radar tab: a title item followed by the trend radar items,
 * the last one with rounded bottom corners.
 */
private class TrendRadarTabLazyContent(
    val trendRadar: List<TrendRadarItem>,
    val isDisclaimerVisible: MutableState<Boolean>,
    val onQuoteClick: (QuoteItem) -> Unit,
    val onTradeClick: (QuoteItem) -> Unit
) {
    /**
     * The invoke operator lets TrendRadarTabContent call a holder instance directly with ().
     */
    @Composable
    operator fun invoke() {
        LazyColumn(
            content = {
                item(contentType = "Title") {
                    // The title is always the first item, even when trendRadar is empty, so an
                    // empty list still shows the title and its info button.
                    trendRadarTitle(
                        isDisclaimerVisible = isDisclaimerVisible
                    )
                }
                itemsBottomRounded(
                    items = trendRadar
                ) { item ->
                    item.itemsBottomRoundedContent(
                        onQuoteClick = onQuoteClick,
                        onTradeClick = onTradeClick
                    )
                }
            })
    }
}

/**
 * The trend radar list with its title, as built by [TrendRadarTabLazyContent].
 */
@Composable
internal fun TrendRadarTabContent(
    trendRadar: List<TrendRadarItem>,
    isDisclaimerVisible: MutableState<Boolean>,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // A new holder is created on each recomposition and invoked immediately; it keeps nothing
    // between calls.
    TrendRadarTabLazyContent(trendRadar, isDisclaimerVisible, onQuoteClick, onTradeClick)()
}

/**
 * Title row of the list; its info button opens the disclaimer.
 */
@Composable
private fun trendRadarTitle(isDisclaimerVisible: MutableState<Boolean>) {
    // The title's weight(1f) takes all width the icon button leaves, which keeps the button at the
    // row's end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ContainerTitle(
            title = stringResource(R.string.sq_trend_radar),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(top = SQTheme.spacings.baseline),
        )
        // This only ever sets the flag to true; resetting it is left to whoever shows the
        // disclaimer.
        IconButton(onClick = { isDisclaimerVisible.value = true }, content = InfoIcon)
    }
}

/**
 * One signal: a tap opens the quote, its trade button the order mask.
 */
@Composable
private fun TrendRadarItem.itemsBottomRoundedContent(
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // The quote is converted for display, but both callbacks still receive the original QuoteItem.
    TrendRadarQuote(
        quote = QuotesDataItem.QuotesList.Quote.fromItem(quote),
        overallRating = overallRating,
        modifier = Modifier.clickable { onQuoteClick(quote) },
        onTradeClick = onTradeClick,
    )
}
