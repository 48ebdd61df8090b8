/*
 * Click handler for a quote row. Invoking it passes the held quote's item to the quote-click
 * callback.
 */
package com.mivetix.android.framework.market.quotes.ui

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

internal class QuotesListOnQuoteClick(
    private val onQuoteClick: (QuoteItem) -> Unit,
    private val quote: QuotesDataItem.QuotesList.Quote
) : Function0<Unit> {
    override fun invoke() {
        onQuoteClick.invoke(quote.item)
    }
}
