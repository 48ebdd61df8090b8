/*
 * Binds a quotes list view model and lifecycle owner so that a single-argument QuoteItem callback
 * can pass each chosen quote to the shared add-to-list delegate.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class WatchlistsAddQuoteHandler(
    private val quotesListViewModel: QuotesListViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val addQuoteToListDelegate: Lazy<(QuoteItem, QuotesListViewModel, LifecycleOwner) -> Unit>
) : (QuoteItem) -> Unit {
    override fun invoke(quoteItem: QuoteItem) {
        // The lazy delegate is created on the first added quote, not when this handler is made.
        addQuoteToListDelegate.value.invoke(quoteItem, quotesListViewModel, lifecycleOwner)
    }
}
