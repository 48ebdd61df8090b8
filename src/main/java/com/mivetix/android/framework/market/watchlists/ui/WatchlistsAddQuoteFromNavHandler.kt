/*
 * Adapts a quote tap to the three-argument add-to-list callback by binding one fixed quotes list
 * view model and lifecycle owner.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class WatchlistsAddQuoteFromNavHandler(
    private val quotesListViewModel: QuotesListViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val addQuoteToListDelegate: Lazy<(QuoteItem, QuotesListViewModel, LifecycleOwner) -> Unit>
) : (QuoteItem) -> Unit {
    override fun invoke(quoteItem: QuoteItem) {
        // Reading value creates the lazy delegate on the first added quote, not when this handler
        // is built.
        addQuoteToListDelegate.value.invoke(quoteItem, quotesListViewModel, lifecycleOwner)
    }
}
