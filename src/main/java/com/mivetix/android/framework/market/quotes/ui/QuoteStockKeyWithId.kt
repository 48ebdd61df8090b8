/*
 * Builds a lazy-list item key by adding the quote's stock key to the list id, and ignores the
 * index.
 */
package com.mivetix.android.framework.market.quotes.ui

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

internal class QuoteStockKeyWithId(
    private val list: QuotesDataItem.QuotesList
) : (Int, QuotesDataItem.QuotesList.Quote) -> Any {
    override fun invoke(index: Int, item: QuotesDataItem.QuotesList.Quote): Any {
        return item.stockKey + list.id
    }
}
