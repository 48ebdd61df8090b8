package com.mivetix.android.framework.market.favorites.ui

import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

/**
 * Observer that updates the quotes list in the ViewModel.
 *
 * It passes the items of the given quotes to the ViewModel and observes the resulting resource once.
 */
internal class QuotesResourceObserver(
    private val quotesListViewModel: QuotesListViewModel,
    private val lifecycleOwner: LifecycleOwner
) : (List<QuotesDataItem.QuotesList.Quote>) -> Unit {

    /**
     * Only the inner item of each quote is handed to the ViewModel. The returned resource is
     * observed once with an empty callback, so its result is ignored here.
     */
    override fun invoke(quotes: List<QuotesDataItem.QuotesList.Quote>) {
        quotesListViewModel
            .setQuotes(quotes.map { it.item })
            .observeResourceOnce(owner = lifecycleOwner) { /* No action needed */ }
    }
}
