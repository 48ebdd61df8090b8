/*
 * Makes a quote row swipeable. It builds a dismiss state that uses QuotesListSwipeDismiss as its
 * confirm check, then draws the drag-enabled row as the foreground of SwipeToDismiss. Through that
 * check, the onQuoteDismissed callback decides whether a swipe ends in dismissal.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.material.DismissState
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import kotlin.jvm.internal.Ref

internal class QuotesListSwipeableQuote(
    private val onQuoteDismissed: (DismissState, QuoteItem) -> Boolean,
    private val quote: QuotesDataItem.QuotesList.Quote,
    private val draggableItem: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The dismiss callback reads the state through this holder, which is filled once the state exists
        val dismissState = Ref.ObjectRef<DismissState>().apply {
            this.element = rememberDismissState(
                confirmStateChange = QuotesListSwipeDismiss(onQuoteDismissed, this, quote)
            )
        }
        // The state is read back from the holder filled just above, so the throw branch is not
        // taken.
        SwipeToDismiss(
            state = dismissState.element
                ?: throw UninitializedPropertyAccessException("lateinit property dismissState has not been initialized"),
            background = {},
            dismissContent = { QuotesListSwipeContent(draggableItem)(this) }
        )
    }
}
