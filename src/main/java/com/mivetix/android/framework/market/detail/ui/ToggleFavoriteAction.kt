/*
 * Adds or removes the stock key in the Favorites list through the quotes list view model each time
 * it is invoked.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem

internal class ToggleFavoriteAction(
    private val quotesListViewModel: QuotesListViewModel,
    private val stockKey: String,
    private val lifecycleOwner: LifecycleOwner,
) : () -> Unit {
    override fun invoke() {
        // The returned resource is observed once, bound to lifecycleOwner. The favorites state
        // shown elsewhere does not come from this observer.
        quotesListViewModel.toggleStockKeyInList(stockKey, QuotesListTypeItem.Favorites).observeResourceOnce(lifecycleOwner) {
            // The result is ignored
        }
    }
}
