package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.material.DismissState
import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

/**
 * Handler for quote dismissal actions.
 *
 * This handler sets the current dismiss state and the quote to be removed.
 *
 * @property dismissStateDelegate A mutable state holding the current DismissState.
 * @property quoteToRemoveDelegate A mutable state holding the quote to be removed.
 */
internal class QuoteDismissHandler(
    private val dismissStateDelegate: MutableState<DismissState?>,
    private val quoteToRemoveDelegate: MutableState<QuoteItem?>
) : (DismissState?, QuoteItem) -> Boolean {

    /**
     * Stores the swipe state and the quote for a later confirmation to reset or clear. A null
     * dismissState is stored as is. Always returns true.
     */
    override fun invoke(dismissState: DismissState?, quote: QuoteItem): Boolean {
        dismissStateDelegate.value = dismissState
        quoteToRemoveDelegate.value = quote
        return true
    }
}
