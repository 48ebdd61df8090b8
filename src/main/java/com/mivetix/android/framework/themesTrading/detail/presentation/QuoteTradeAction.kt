/*
 * Adapts a callback that takes a QuoteItem into a handler for a Quote row, so it can be passed
 * where a row action is expected.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

internal class QuoteTradeAction(
    private val onTradeClick: (QuoteItem) -> Unit,
) : (QuotesDataItem.QuotesList.Quote) -> Unit {

    override fun invoke(quote: QuotesDataItem.QuotesList.Quote) {
        // Only the row's item is forwarded; nothing else on the row reaches the callback.
        onTradeClick(quote.item)
    }
}
