package com.mivetix.android.framework.market.favorites.ui

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

/**
 * Handler for quote click actions.
 *
 * This handler triggers the provided onQuoteClick callback when a quote is clicked.
 *
 * @property onQuoteClick The function to be called when a quote is clicked. It takes the quote key as parameter.
 */
internal class QuoteClickHandler(
    private val onQuoteClick: (quoteKey: String) -> Unit
) : (QuoteItem) -> Unit {

    /**
     * Only the quote's key is passed on; the rest of the QuoteItem is not forwarded.
     */
    override fun invoke(quote: QuoteItem) = onQuoteClick(quote.key)
}
