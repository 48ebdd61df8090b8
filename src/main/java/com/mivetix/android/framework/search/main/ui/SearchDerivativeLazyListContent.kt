/*
 * Builds the rows of a lazy list of paged derivative search results, topped by a sticky header for
 * the current quote. The class is itself a function of LazyListScope, so it can be passed wherever
 * list content is expected. Invoking it first adds the header, but only when the quote state is
 * Success, and then adds one row per paged result. Filter changes from the header go to the view
 * model, while row taps and trade taps go to the supplied callbacks. Row padding reads the view
 * model's list state, so that state should be the one attached to the list being filled.
 */
package com.mivetix.android.framework.search.main.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.mivetix.android.framework.common.ui.QuoteItem
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.search.main.presentation.SearchDerivativeViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchDerivativeFilterItem
import com.mivetix.android.framework.search.main.presentation.model.SearchResultItem

internal class SearchDerivativeLazyListContent(
    private val results: LazyPagingItems<SearchResultItem>,
    private val currentQuote: State<UiState<QuoteItem>>,
    private val filters: State<List<SearchDerivativeFilterItem>>,
    private val searchDerivativeViewModel: SearchDerivativeViewModel,
    private val onQuoteClick: (QuoteItem) -> Unit,
    private val dirty: Int,
    private val onTradeClick: ((QuoteItem) -> Unit)?
) : (LazyListScope) -> Unit {

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyListScope: LazyListScope) {
        // Any quote state other than Success adds no header, so the list starts directly with the
        // result rows.
        when (val quote = currentQuote.value) {
            is UiState.Success<QuoteItem> -> {
                lazyListScope.stickyHeader {
                    // The header is given results.itemCount, so the count it shows follows the
                    // number of items loaded so far.
                    SearchDerivativeStickyHeader(
                        quote.data,
                        filters.value,
                        results.itemCount,
                        Modifier.clickable(enabled = false) {}
                    ) {
                        // Each filter the user picks in the header is passed straight to the view
                        // model's updateFilter.
                        searchDerivativeViewModel.updateFilter(it)
                    }
                }
            }
            else -> {}
        }

        // Quote keys must be unique across all loaded results, because the lazy list rejects
        // duplicate keys. A null result at an index draws nothing for that row.
        lazyListScope.items(
            results.itemCount,
            key = results.itemKey { it.quote.key },
            contentType = results.itemContentType { "QuoteElement" }
        ) { index ->
            results[index]?.let { item ->
                val isTheLastItem = index >= results.itemCount - 1
                // For example, with 10 results only index 9 counts as last, since 9 >= 10 - 1, and
                // only that row can get the extra bottom padding.
                val viewportHeight = searchDerivativeViewModel.derivativeSearchResultListState.layoutInfo.viewportEndOffset.dp
                val contentSize = searchDerivativeViewModel.derivativeSearchResultListState.layoutInfo.viewportSize.height.dp
                // Keep the last item clear of the bottom bar when the list fills the viewport
                val spacing = if (contentSize >= viewportHeight && isTheLastItem)
                    SQTheme.dimensions.bottomBarHeight + SQTheme.dimensions.bottomBarElevationHeight
                else 0.dp

                QuoteItem(
                    quote = QuotesDataItem.QuotesList.Quote.fromItem(item.quote),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = spacing)
                        .clickable { onQuoteClick(item.quote) },
                    lastSection = { modifier ->
                        Text(
                            item.market,
                            modifier,
                            textAlign = TextAlign.End,
                            maxLines = 1,
                            style = SQTheme.typography.footnoteRegular
                        )
                    },
                    onTradeClick = onTradeClick?.let {
                        { quote: QuotesDataItem.QuotesList.Quote -> it(quote.item) }
                    }
                )

                // Dividers go only between rows, so with 10 results index 9 gets no divider under
                // it.
                if (index < results.itemCount - 1) {
                    SQDivider()
                }
            }
        }
    }
}
