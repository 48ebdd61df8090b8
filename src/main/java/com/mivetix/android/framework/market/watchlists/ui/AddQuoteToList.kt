/*
 * Adds a chosen quote's stock key to the list held by the given QuotesListViewModel and then
 * reacts to the resulting Resource. A success carries a Boolean that decides whether quotes
 * reload. A failure is published through the caller-owned errorToShow state so the UI can display
 * it.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class AddQuoteToList(private val errorToShow: MutableState<Exception?>) :
    (QuoteItem, QuotesListViewModel, LifecycleOwner) -> Unit {
    override fun invoke(
        quoteItem: QuoteItem,
        quotesListViewModel: QuotesListViewModel,
        lifecycleOwner: LifecycleOwner
    ) {
        // A success holding false leaves the list as it is without a refresh, and Loading is
        // ignored, so nothing changes until a final result arrives.
        quotesListViewModel.addStockKeyToList(stockKey = quoteItem.key)
            .observeResourceOnce(lifecycleOwner) { resource ->
                when (resource) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> if (resource.data) quotesListViewModel.refreshQuotes()
                    is Resource.Error -> errorToShow.value = resource.exception
                }
            }
    }
}
