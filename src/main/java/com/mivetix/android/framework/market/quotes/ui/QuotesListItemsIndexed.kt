/*
 * Maps a list position to a string for quote rows. Every index inside the list yields "Quote".
 */
package com.mivetix.android.framework.market.quotes.ui

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

class QuotesListItemsIndexed(
    private val items: List<QuotesDataItem.QuotesList.Quote>
) : Function1<Int, String> {
    override fun invoke(index: Int): String {
        val item = items[index]
        return "Quote"
    }
}
