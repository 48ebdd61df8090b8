/*
 * Starts the view model's remove-all request when invoked and hands the result to
 * observeResourceOnce with the lifecycle owner and an empty handler, so no refresh or rollback
 * follows.
 */
package com.mivetix.android.framework.market.favorites.ui

import androidx.lifecycle.LifecycleOwner

import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel

internal class RemoveAllQuotesAction(
    private val quotesListViewModel: QuotesListViewModel,
    private val lifecycleOwner: LifecycleOwner,
) : () -> Unit {
    override fun invoke() {
        quotesListViewModel.removeAllQuotes().observeResourceOnce(lifecycleOwner) {
            // The result is ignored
        }
    }
}
