/*
 * Draws one quotes table model as either a quote table or a heatmap, depending on the landscape
 * list type passed to invoke. The table path takes its quotes from the row headers and wraps the
 * callbacks so that quotes that are not clickable are ignored. The heatmap path uses the table's
 * quotes list and the raw click callback. All callbacks are fixed at construction, and invoke runs
 * inside an animated-content scope.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.DismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.mivetix.android.framework.common.ui.QuoteTable
import com.mivetix.android.framework.heatmap.ui.QuotesHeatmap
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingMethodItem

internal class LandscapeQuoteListContent(
    private val table: QuotesDataItem.QuotesTable,
    private val onQuoteClick: (QuoteItem) -> Unit,
    private val onTradeClick: ((QuoteItem) -> Unit)?,
    private val onQuoteDismissed: ((DismissState?, QuoteItem) -> Boolean)?,
    private val onSortingMethodChanged: (SortingMethodItem) -> Unit
) {
    @Composable
    operator fun AnimatedContentScope.invoke(quoteListType: LandscapeQuoteListTypeItem) {
        when (quoteListType) {
            // Each remember is keyed on its callback, so a wrapper lambda is rebuilt only when
            // that callback instance changes. Deleting is offered only when onQuoteDismissed is
            // non-null. In that case it is called with a null DismissState, and its Boolean result
            // is dropped.
            LandscapeQuoteListTypeItem.TABLE -> QuoteTable(
                quotes = table.rowHeaders.map { it.quote },
                onQuoteClick = remember<(QuoteItem) -> Unit>(onQuoteClick) {
                    { quote: QuoteItem ->
                        if (quote.isClickable) onQuoteClick.invoke(quote)
                    }
                },
                onTradeClick = remember<(QuoteItem) -> Unit>(onTradeClick) {
                    { quote: QuoteItem ->
                        if (quote.isClickable) onTradeClick?.invoke(quote)
                    }
                },
                onQuoteDeleted =
                onQuoteDismissed?.let { onQuoteDismissed: (DismissState?, QuoteItem) -> Boolean ->
                    remember<(QuoteItem) -> Unit>(onQuoteDismissed) {
                        { quote: QuoteItem -> onQuoteDismissed.invoke(null, quote) }
                    }
                },
                onSortingMethodChanged = onSortingMethodChanged
            )

            // The heatmap does not filter clicks by isClickable, and it receives no trade, delete
            // or sorting handlers.
            LandscapeQuoteListTypeItem.HEATMAP -> QuotesHeatmap(
                quotes = table.quotes,
                onQuoteClicked = onQuoteClick
            )
        }
    }
}
