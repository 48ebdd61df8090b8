/*
 * Trade-button handler for a quote row. It calls the optional callback with the held quote's item
 * only when that quote is clickable, and a null callback does nothing.
 */
package com.mivetix.android.framework.market.quotes.ui

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

internal class QuotesListOnTradeClick(
    private val quote: QuotesDataItem.QuotesList.Quote,
    private val onTradeClick: ((QuoteItem) -> Unit)?
) : Function1<QuotesDataItem.QuotesList.Quote, Unit> {
    override fun invoke(it: QuotesDataItem.QuotesList.Quote) {
        if (quote.isClickable) onTradeClick?.invoke(quote.item)
    }
}
