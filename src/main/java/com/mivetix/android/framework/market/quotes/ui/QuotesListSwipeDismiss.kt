/*
 * Accepts or refuses the value a quote row's swipe is moving to. Default is refused. Any dismissal
 * is passed, with the dismiss state and the quote's item, to the supplied callback, and the
 * callback's result decides.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import kotlin.jvm.internal.Ref

internal class QuotesListSwipeDismiss(
    private val onQuoteDismissed: (DismissState, QuoteItem) -> Boolean,
    private val dismissState: Ref.ObjectRef<DismissState>,
    private val quote: QuotesDataItem.QuotesList.Quote
) : Function1<DismissValue, Boolean> {
    override fun invoke(it: DismissValue): Boolean {
        return if (it != DismissValue.Default) {
            // The state comes from a shared holder, and an empty holder throws here instead of
            // passing null.
            onQuoteDismissed.invoke(
                dismissState.element
                    ?: throw UninitializedPropertyAccessException("lateinit property dismissState has not been initialized"),
                quote.item
            )
        } else {
            false
        }
    }
}
