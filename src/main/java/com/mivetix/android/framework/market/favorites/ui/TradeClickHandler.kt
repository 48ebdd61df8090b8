/*
 * Turns a callback that takes a key string into a QuoteItem handler by passing the quote's key.
 */
package com.mivetix.android.framework.market.favorites.ui

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class TradeClickHandler(private val onTradeClick: (String) -> Unit) : (QuoteItem) -> Unit {
    override fun invoke(quote: QuoteItem) {
        onTradeClick(quote.key)
    }
}
