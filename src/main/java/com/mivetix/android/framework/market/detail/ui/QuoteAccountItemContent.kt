/*
 * Shows one quote's account block as a lazy list item. It renders QuoteAccount at full width. The
 * all-transactions click goes straight to the caller. invoke is composable and needs the item's
 * LazyItemScope.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class QuoteAccountItemContent(
    private val quote: QuoteItem,
    private val onAllTransactionsClick: (QuoteItem) -> Unit,
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        with(scope) {
            // The same quote goes to both the display and the callback.
            QuoteAccount(
                quote = quote,
                modifier = Modifier.fillMaxWidth(),
                onAllTransactionsClick = onAllTransactionsClick,
            )
        }
    }
}
