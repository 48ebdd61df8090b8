/*
 * Adapts a QuoteItem callback into a handler that takes a quote row. It unwraps the row's item
 * before forwarding it, so one instance can serve every row.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

private class PortfolioCardTradeClick(private val onTradeClick: (QuoteItem) -> Unit) :
    (QuotesDataItem.QuotesList.Quote) -> Unit {
    override fun invoke(it: QuotesDataItem.QuotesList.Quote) {
        onTradeClick(it.item)
    }
}
