/*
 * Builds one quote row by linking the shared QuoteItem row to three handler objects. One handler
 * records the row's height in the shared measurements, one opens the quote when the row is
 * clicked, and one forwards the trade action. Each handler is kept with remember, keyed on its
 * inputs, so recomposition reuses it until the quote, a callback or the measurements state
 * changes. The quote's isClickable flag controls both the row click and the trade action.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.mivetix.android.framework.common.ui.QuoteItem as QuoteItemRow
import com.mivetix.android.framework.market.quotes.ui.model.QuoteListMeasurementsItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

internal class QuotesListQuoteItem(
    private val quote: QuotesDataItem.QuotesList.Quote,
    private val quoteListMeasurements: MutableState<QuoteListMeasurementsItem>,
    private val onQuoteClick: (QuoteItem) -> Unit,
    private val onTradeClick: ((QuoteItem) -> Unit)?
) {
    @Composable
    operator fun invoke() {
        QuoteItemRow(
            quote = quote,
            modifier = Modifier.onGloballyPositioned(
                remember(quoteListMeasurements) {
                    QuotesListOnPositioned(quoteListMeasurements)
                }
            ).fillMaxWidth().clickable(
                enabled = quote.isClickable,
                onClick = remember(onQuoteClick, quote) {
                    QuotesListOnQuoteClick(onQuoteClick, quote)
                }
            ),
            onTradeClick = remember(quote, onTradeClick) {
                QuotesListOnTradeClick(quote, onTradeClick)
            }
        )
    }
}
