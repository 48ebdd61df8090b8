/*
 * Renders a QuotesDataItem with the shared QuotesList and passes quote taps straight to
 * onQuoteClick.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.market.quotes.ui.QuotesList
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

/**
 * Returned as a ColumnScope lambda so it fits the content slot of UpdateableContent in
 * QuotePickerCardContent.
 */
internal fun QuotePickerCardQuotesList(
    onQuoteClick: (QuoteItem) -> Unit
): @Composable (ColumnScope.(QuotesDataItem) -> Unit) = { quotes ->
    QuotesList(
        data = quotes,
        onQuoteClick = onQuoteClick
    )
}
