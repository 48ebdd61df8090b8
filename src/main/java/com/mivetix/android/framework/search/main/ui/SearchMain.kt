/*
 * Draws the results page of the text search. An optional toggle switches between instruments and
 * underlyings, and below it sits a paged result list or a no-results message. The selected type,
 * the result type and the paging data all come from SearchViewModel. The toggle writes back
 * through setSearchResultType. A tap on a row reports the item together with the type and result
 * type current at that moment.
 */
package com.mivetix.android.framework.search.main.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.PagingUpdateableContent
import com.mivetix.android.framework.common.ui.QuoteItem
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SegmentedControl
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchResultItem
import com.mivetix.android.framework.search.main.presentation.model.SearchResultTypeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem

/**
 * The results of the text search, page by page. For a type with underlyings (warrants, options…)
 * the user picks between the instruments themselves and their underlyings; a tap on an underlying
 * opens the derivatives on it, which the caller decides through [onSearchResultClick].
 */
@Composable
internal fun SearchMain(
    searchViewModel: SearchViewModel,
    modifier: Modifier = Modifier,
    onSearchResultClick: (SearchResultItem, SearchTypeItem, SearchResultTypeItem) -> Unit,
    onQuoteClick: (QuotesDataItem.QuotesList.Quote) -> Unit,
) {
    // Until the flow first emits, the screen is laid out as for NONE, including the toggle's
    // visibility and label.
    val searchType by searchViewModel.selectedSearchType.collectAsState(SearchTypeItem.NONE)
    // No initial value is needed because resultType is a StateFlow that already holds a current
    // value.
    val resultType by searchViewModel.resultType.collectAsState()
    // LazyPagingItems loads further pages as rows are read by index inside the list below.
    val results = searchViewModel.searchResults.collectAsLazyPagingItems()

    Column(modifier = modifier.fillMaxWidth().wrapContentHeight(Alignment.Top)) {
        // The toggle is shown only for types whose hasUnderlying is true, and it animates in and
        // out as the type changes. While it is hidden, the last resultType still decides the click
        // and trade behaviour of the rows.
        AnimatedVisibility(visible = searchType.hasUnderlying) {
            // onValueSelected ignores a tap on the value already selected, so setSearchResultType
            // runs only on a real change.
            SegmentedControl(
                values = SearchResultTypeItem.entries,
                valueToStringMapper = { type ->
                    when (type) {
                        // labelRes 0 means the type has no label, so the generic search string is
                        // used instead, because stringResource cannot resolve id 0.
                        SearchResultTypeItem.STANDARD -> stringResource(searchType.labelRes.takeIf { it != 0 } ?: R.string.sq_search)
                        SearchResultTypeItem.UNDERLYING -> stringResource(R.string.sq_underlyings)
                    }
                },
                selectedValue = resultType,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
                onValueSelected = { if (it != resultType) searchViewModel.setSearchResultType(it) },
            )
        }

        // The content lambda receives the paging items and a flag for a refresh in progress.
        PagingUpdateableContent(results) { items, isRefreshing ->
            AnimatedVisibility(
                visible = !isRefreshing && items.itemCount == 0,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(SQTheme.spacings.baseline),
            ) {
                // Shown only for an empty list when no refresh is running, so an empty list during
                // loading does not flash this message.
                NoResults()
            }

            // The list state lives in the view model, so the scroll position lasts as long as the
            // view model does and is not tied to this composable.
            LazyColumn(
                state = searchViewModel.searchResultListState,
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
            ) {
                // The key joins the quote key and the request parameters, so an instrument row and
                // an underlying row for the same quote stay distinct. For example, quote key "ABC"
                // with "underlyingKey=1" gives "ABCunderlyingKey=1", and with no parameters the
                // key is "ABC". A LazyColumn rejects duplicate keys.
                items(
                    count = items.itemCount,
                    key = items.itemKey { it.quote.key + it.requestParams.orEmpty() },
                    contentType = items.itemContentType { "SearchResult" },
                ) { index ->
                    val item = items[index] ?: return@items
                    // A tap sends the item with the current type and result type, and the last
                    // section shows the market right-aligned on a single line.
                    QuoteItem(
                        quote = QuotesDataItem.QuotesList.Quote.fromItem(item.quote),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onSearchResultClick(item, searchType, resultType) },
                        lastSection = { sectionModifier ->
                            Text(
                                text = item.market,
                                modifier = sectionModifier,
                                textAlign = TextAlign.End,
                                maxLines = 1,
                                style = SQTheme.typography.footnoteRegular,
                            )
                        },
                        // Underlyings open their derivatives; only instruments can be traded here.
                        onTradeClick = if (resultType == SearchResultTypeItem.STANDARD) onQuoteClick else null,
                    )
                    // Dividers go only between rows: with 3 items, indices 0 and 1 get one and
                    // index 2 gets none.
                    if (index < items.itemCount - 1) SQDivider()
                }
            }
        }
    }
}
