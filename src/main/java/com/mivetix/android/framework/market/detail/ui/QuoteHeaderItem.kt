/*
 * Shows the header for one quote as the content of a lazy-list item, drawn at the full width of
 * that item.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class QuoteHeaderItem(
    private val quote: QuoteItem,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        QuoteHeader(quote, Modifier.fillMaxWidth())
    }
}
