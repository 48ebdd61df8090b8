/*
 * Renders a card of related quotes under a header, showing nothing at all when the list is empty.
 * Each quote is drawn by QuoteItem. A tap on a row goes to onQuoteClick, and trade actions are
 * passed through to onTradeClick. Rows are separated by dividers, and a tracker effect records the
 * related-quotes screen whenever the card is composed.
 */
package com.mivetix.android.framework.news.content.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.QuoteItem
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

@Composable
fun RelatedQuotes(
    quotes: List<QuotesDataItem.QuotesList.Quote>,
    modifier: Modifier = Modifier,
    onQuoteClick: (QuotesDataItem.QuotesList.Quote) -> Unit,
    onTradeClick: (QuotesDataItem.QuotesList.Quote) -> Unit,
) {
    // Returning before TrackerEffect means an empty list neither draws the card nor records a
    // tracker event.
    if (quotes.isEmpty()) return
    TrackerEffect(TrackerScreenItem.Market.News.RelatedQuotes)
    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.noElevation(),
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.sq_related_quotes),
                modifier = Modifier
                    .padding(SQTheme.spacings.baseline),
                style = SQTheme.typography.footnoteRegular,
            )
            quotes.forEachIndexed { index, quote ->
                QuoteItem(
                    quote = quote,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The whole row forwards the tapped quote. QuoteItem receives
                            // onTradeClick separately for its own trade action.
                            onQuoteClick(quote)
                        },
                    onTradeClick = onTradeClick,
                )
                // Draws dividers only between rows. With three quotes, lastIndex is 2, so dividers
                // follow indices 0 and 1 and none follows the last row.
                if (index < quotes.lastIndex) {
                    SQDivider()
                }
            }
        }
    }
}
