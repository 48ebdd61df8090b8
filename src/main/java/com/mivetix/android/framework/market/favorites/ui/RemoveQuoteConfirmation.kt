package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.material.DismissState
import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action invoked when a quote removal confirmation is submitted.
 *
 * @property dismissStateDelegate A mutable state holding the current DismissState.
 * @property coroutineScope The coroutine scope.
 * @property quoteToRemoveDelegate A mutable state holding the quote to be removed.
 */
internal class RemoveQuoteConfirmation(
    private val dismissStateDelegate: MutableState<DismissState?>,
    private val coroutineScope: CoroutineScope,
    private val quoteToRemoveDelegate: MutableState<QuoteItem?>
) : (Boolean) -> Unit {

    /**
     * The coroutine captures the state before the delegate is nulled, so the swipe still resets
     * afterwards. It runs the same way whether or not confirmed.
     */
    override fun invoke(confirmed: Boolean) {
        dismissStateDelegate.value?.let {
            coroutineScope.launch { it.reset() }
        }
        dismissStateDelegate.value = null
        quoteToRemoveDelegate.value = null
    }
}
