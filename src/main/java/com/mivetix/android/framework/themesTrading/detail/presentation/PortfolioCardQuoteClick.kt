/*
 * Adapts one quote row into a no-argument click handler. When invoked, it passes the row's wrapped
 * QuoteItem to the supplied callback.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

private class PortfolioCardQuoteClick(
    private val onQuoteClick: (QuoteItem) -> Unit,
    private val quote: QuotesDataItem.QuotesList.Quote
) : () -> Unit {
    override fun invoke() {
        onQuoteClick(quote.item)
    }
}
