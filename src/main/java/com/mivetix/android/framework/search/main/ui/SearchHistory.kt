/*
 * Shows the past searches that SearchViewModel.searchHistory emits, and hides them with a
 * fade-and-slide animation while that list is empty. SearchHistory collects the flow into state
 * and hands the list to searchHistoryContent, which builds the lazy-list items from
 * SearchHistoryTitleRow and SearchHistoryListItem. The clear button launches resetSearchHistory in
 * the composition's coroutine scope; if the history flow then emits an empty list, the whole block
 * animates out. The scroll position is held in the view model's searchHistoryListState rather than
 * remembered here.
 */
package com.mivetix.android.framework.search.main.ui

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchHistoryItem

@Composable
fun SearchHistory(
    modifier: Modifier = Modifier,
    searchViewModel: SearchViewModel,
    onHistoryItemClicked: (SearchHistoryItem) -> Unit
) {

    // This scope is tied to the composition, so a clear started by a tap is cancelled if
    // SearchHistory leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // The state starts as an empty list, so the block stays hidden until the flow first emits a
    // non-empty list.
    val historyList by searchViewModel.searchHistory.collectAsState(initial = listOf())

    AnimatedVisibility(
        visible = historyList.isNotEmpty(),
        modifier = modifier,
        enter = fadeIn().plus(slideInVertically()),
        exit = slideOutVertically().plus(fadeOut())
    ) {

        // Content is rebuilt from the latest historyList on each recomposition.
        LazyColumn(
            state = searchViewModel.searchHistoryListState,
            content = searchHistoryContent(coroutineScope, searchViewModel, historyList, onHistoryItemClicked)
        )
    }
}

@Composable
fun SearchHistoryTitleRow(
    title: String,
    modifier: Modifier = Modifier,
    onHistoryCleared: () -> Unit
) {
    Row(
        modifier = modifier.padding(end = SQTheme.spacings.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weight of 1F gives the title all the width the clear button does not use, which
        // pushes the button to the row's end.
        Text(
            text = title,
            modifier = Modifier
                .weight(1F)
                .padding(SQTheme.spacings.baseline),
            style = SQTheme.typography.bodyMedium
        )

        TextButton(
            onClick = onHistoryCleared
        )
        {
            Text(
                stringResource(R.string.clear_search_history),
                style = SQTheme.typography.footnoteMedium,
            )
        }
    }
}

@Composable
fun SearchHistoryListItem(
    modifier: Modifier = Modifier,
    isHeader: Boolean = false,
    hasDivider: Boolean = false,
    startText: String,
    endText: String,
    onHistoryItemClicked: (() -> Unit)? = null
) {
    // Header rows use the footnote style with core03, and ordinary rows use the body style with
    // core01, so the column names read as secondary to the entries.
    val textStyle = if (isHeader) SQTheme.typography.footnoteRegular else SQTheme.typography.bodyMedium
    val tint = if (isHeader) SQTheme.colors.core03 else SQTheme.colors.core01

    // Click handling is disabled when no callback is given, which is how the header row stays
    // inert.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = onHistoryItemClicked != null) { onHistoryItemClicked?.invoke() }
            .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // Both texts have a weight of 1F, so each takes half the row. The query and product-type
        // columns then line up with the header's two labels.
        Text(
            text = startText,
            modifier = Modifier.weight(1F),
            style = textStyle,
            color = tint
        )

        Text(
            text = endText,
            modifier = Modifier.weight(1F),
            style = textStyle,
            color = tint
        )
    }

    // The divider sits outside the Row and is never drawn for a header. searchHistoryContent sets
    // hasDivider for every entry but the last, so with three entries, indices 0 and 1 get a
    // divider and index 2 does not.
    if (hasDivider && !isHeader) SQDivider()
}

/**
 * The history list: a title row with the clear button, a header naming the columns, then one row
 * per past search, most recent first. Clearing runs in [coroutineScope]; a tap reports the entry.
 */
private fun searchHistoryContent(
    coroutineScope: CoroutineScope,
    searchViewModel: SearchViewModel,
    historyList: List<SearchHistoryItem>,
    onHistoryItemClicked: (SearchHistoryItem) -> Unit,
): LazyListScope.() -> Unit = {
    item(contentType = "Title") {
        // collect() drains the reset flow so that its work runs, and any values it emits are
        // discarded.
        SearchHistoryTitleRow(
            title = stringResource(R.string.sq_recent_searches),
            onHistoryCleared = {
                coroutineScope.launch { searchViewModel.resetSearchHistory().collect() }
            }
        )
    }
    item(contentType = "Header") {
        // No click callback is passed, so this column-name row cannot be clicked and has no
        // divider.
        SearchHistoryListItem(
            isHeader = true,
            startText = stringResource(R.string.sq_search),
            endText = stringResource(R.string.sq_product_type),
        )
    }
    itemsIndexed(
        items = historyList,
        key = { _, item -> item.productType.name + item.query },
        contentType = { _, _ -> "HistoryItem" },
    ) { index, item ->
        SearchHistoryListItem(
            hasDivider = index < historyList.lastIndex,
            startText = item.query,
            endText = stringResource(item.productType.shortLabelRes),
            onHistoryItemClicked = { onHistoryItemClicked(item) },
        )
    }
}
