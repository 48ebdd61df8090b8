/*
 * Removes the quote held in the shared quoteToRemove state through the view model and reacts to
 * each result delivered by observeResourceOnce. Loading is ignored, success reloads the quotes,
 * and an error resets the swipe dismiss state so the row returns. The caller owns the quote and
 * dismiss states and the coroutine scope.
 */
package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.material.DismissState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RemoveQuoteAction(
    private val quotesListViewModel: QuotesListViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val quoteToRemove: MutableState<QuoteItem?>,
    private val dismissState: MutableState<DismissState?>,
    private val coroutineScope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // checkNotNull throws IllegalStateException when no quote is selected, so quoteToRemove
        // must be set before invoking.
        quotesListViewModel.removeQuoteFromList(checkNotNull(quoteToRemove.value)).observeResourceOnce(lifecycleOwner) { result ->
            onRemoveResult(quotesListViewModel, dismissState, coroutineScope, result)
        }
    }

    private fun onRemoveResult(
        quotesListViewModel: QuotesListViewModel,
        dismissState: MutableState<DismissState?>,
        scope: CoroutineScope,
        result: Resource<*>,
    ) {
        when (result) {
            is Resource.Loading -> {
                // Nothing to do while loading
            }
            is Resource.Success -> {
                // Only success reloads the quotes; an error leaves the list untouched.
                quotesListViewModel.refreshQuotes()
            }
            is Resource.Error -> {
                // Bring the swiped item back when the removal failed
                val state = dismissState.value
                if (state != null) {
                    // reset() is a suspend function, so it runs in the given scope; with no
                    // dismiss state there is no swipe to undo.
                    scope.launch { state.reset() }
                }
            }
        }
    }
}
