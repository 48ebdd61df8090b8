/*
 * Shows news for one quote as a lazy list item. It renders News at full width for the quote. Each
 * news click is passed on together with this quote. invoke is composable and needs the item's
 * LazyItemScope.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.news.list.presentation.model.NewsItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class NewsItemContent(
    private val quote: QuoteItem,
    private val onNewsClick: (QuoteItem, NewsItem) -> Unit,
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        with(scope) {
            News(
                quote = quote,
                modifier = Modifier.fillMaxWidth(),
                onNewsClick = { news ->
                    onNewsClick(quote, news)
                },
            )
        }
    }
}
