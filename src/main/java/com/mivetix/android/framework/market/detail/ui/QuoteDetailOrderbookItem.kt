/*
 * Renders the order book for one stock as a lazy-list entry. Invoking the instance turns the
 * stored string key into a StockKeyItem and draws Orderbook at full width, with number formatting
 * built from the quote's minimum increments.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.NumberFormatItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

/**
 * Display the quote detail orderbook
 *
 * @param stockKey the [StockKey]
 * @param quote the [QuoteItem]
 */
internal class QuoteDetailOrderbookItem(
    private val stockKey: String,
    private val quote: QuoteItem,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // When fromStockKey returns null, the let block is skipped and this entry draws nothing at
        // all.
        StockKeyItem.fromStockKey(stockKey)?.let {
            Orderbook(
                stockKey = it,
                format = NumberFormatItem(
                    quote.minQuoteIncrement,
                    quote.minBaseIncrement
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
