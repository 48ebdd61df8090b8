/*
 * When the add action fires, switches the search bar to history display and hands it a handler
 * tied to the list that asked for the quote. The search view model then holds this add callback.
 * When it is invoked, it forwards the chosen quote, the list's view model and this lifecycle owner
 * to the lazy add-to-list delegate.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem

internal class WatchlistsSearchHistoryHandler(
    private val searchViewModel: SearchViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val addQuoteToListDelegate: Lazy<(QuoteItem, QuotesListViewModel, LifecycleOwner) -> Unit>
) : (QuotesListViewModel) -> Unit {
    override fun invoke(quotesListViewModel: QuotesListViewModel) {
        searchViewModel.updateSearchBarMode(
            SearchBarModeItem.DisplayHistory,
            WatchlistsAddQuoteHandler(quotesListViewModel, lifecycleOwner, addQuoteToListDelegate),
        )
    }
}
