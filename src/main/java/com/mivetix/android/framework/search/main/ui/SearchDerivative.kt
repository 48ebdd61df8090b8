/*
 * Shows derivative search results for one underlying. The quote, the filter list and the paged
 * results are collected from the view model and drawn in one lazy column. A header shows the
 * underlying's symbol and price, a collapsible stack of filters, and either a "no results" chip or
 * a divider. Filter changes are never kept in the header: each edit goes up through
 * onFilterUpdated as a changed item, so what the header shows always comes back from the view
 * model.
 */
package com.mivetix.android.framework.search.main.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.AnimatedCollapseIcon
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.RangeSliderWithLabel
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SegmentedControl
import com.mivetix.android.framework.common.ui.PagingUpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.presentation.SearchDerivativeViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchDerivativeFilterItem
import com.mivetix.android.framework.search.main.presentation.model.SearchDerivativeFilterTypeItem

/**
 * Gathers the three view model streams and hands them, with the callbacks, to the list content
 * that builds the rows.
 */
@Composable
fun SearchDerivative(
    modifier: Modifier = Modifier,
    searchDerivativeViewModel: SearchDerivativeViewModel,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: ((QuoteItem) -> Unit)? = null
) {
    // The quote starts as Loading and the filters as an empty list, so the first frame is drawn
    // before either flow emits; collection pauses while the lifecycle is below STARTED.
    val quoteState = searchDerivativeViewModel.quote.collectAsStateWithLifecycle(initialValue = UiState.Loading)
    val filtersState = searchDerivativeViewModel.filters.collectAsStateWithLifecycle(initialValue = emptyList())
    val derivatives = searchDerivativeViewModel.searchResults.collectAsLazyPagingItems()

    // The content lambda receives the current list of derivatives and a flag that is true while
    // they refresh.
    PagingUpdateableContent(
        derivatives,
        modifier.padding(top = SQTheme.spacings.small)
    ) { derivativesList, isRefreshing ->
        val derivativeSearchResultListState =
            searchDerivativeViewModel.derivativeSearchResultListState

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.Top),
            state = derivativeSearchResultListState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The sticky header (underlying and filters) and one row per derivative found.
            SearchDerivativeLazyListContent(
                results = derivativesList,
                currentQuote = quoteState,
                filters = filtersState,
                searchDerivativeViewModel = searchDerivativeViewModel,
                onQuoteClick = onQuoteClick,
                dirty = if (isRefreshing) 1 else 0,
                onTradeClick = onTradeClick
            ).invoke(this)
        }
    }
}

/**
 * Filter edits are not applied here; each one is turned into a changed item and passed to
 * onFilterUpdated.
 */
@Composable
internal fun SearchDerivativeStickyHeader(
    quote: QuoteItem,
    filters: List<SearchDerivativeFilterItem>,
    itemCount: Int,
    modifier: Modifier = Modifier,
    onFilterUpdated: (SearchDerivativeFilterItem) -> Unit
) {
    // Starts expanded. The state is local and not keyed, so it lasts through recomposition but
    // resets once the header leaves the composition.
    var isExpanded by remember { mutableStateOf(true) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colors.surface)
    ) {
        Row {
            Text(
                text = quote.symbol,
                modifier = Modifier
                    .weight(1f)
                    .padding(SQTheme.spacings.baseline),
                style = SQTheme.typography.footnoteMedium,
            )
            Price(
                quote = quote,
                modifier = Modifier.padding(vertical = SQTheme.spacings.baseline),
                textStyle = SQTheme.typography.footnoteRegular
            )
            AnimatedCollapseIcon(
                isExpanded = isExpanded,
                onStateToggled = { isExpanded = !isExpanded }
            )
        }
        AnimatedVisibility(visible = isExpanded) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline),
                verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small)
            ) {
                // Filters of any type other than these two are skipped and draw nothing.
                filters.forEach { item ->
                    when (item.type) {
                        // The slider's callback is built from onFilterUpdated and this item.
                        SearchDerivativeFilterTypeItem.DISCRETE_RANGE -> SearchDerivativeRangeFilter(
                            filter = item,
                            onFilterValueChanged = SearchDerivativeRangeUpdate(onFilterUpdated, item)
                        )

                        SearchDerivativeFilterTypeItem.SINGLE_SELECT -> SearchDerivativeSelectFilter(
                            filter = item,
                            onFilterValueChanged = { key ->
                                onFilterUpdated(item.copy(currentKey = key))
                            }
                        )

                        else -> {
                        }
                    }
                }
            }
        }
        // Only one of this chip and the divider below is visible at a time: the chip when the
        // count is 0, the divider when it is above 0.
        AnimatedVisibility(
            visible = itemCount == 0,
            modifier = Modifier
                .padding(
                    top = SQTheme.spacings.small,
                    bottom = SQTheme.spacings.baseline
                )
                .padding(horizontal = SQTheme.spacings.baseline)
                .align(Alignment.CenterHorizontally)
        ) {
            Box(
                modifier = Modifier
                    .background(SQTheme.colors.container)
            ) {
                Text(
                    text = stringResource(R.string.sq_no_results),
                    modifier = Modifier
                        .padding(
                            vertical = SQTheme.spacings.xSmall,
                            horizontal = SQTheme.spacings.small
                        ),
                    style = SQTheme.typography.captionMedium
                )
            }
        }

        AnimatedVisibility(visible = itemCount > 0) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SQTheme.spacings.small)
                    .background(SQTheme.colors.container)
            )
        }
    }
}


@Composable
internal fun SearchDerivativeRangeFilter(
    modifier: Modifier = Modifier,
    filter: SearchDerivativeFilterItem,
    onFilterValueChanged: (ClosedFloatingPointRange<Float>) -> Unit
) {
    // The slider keeps its own copy of the selection, set from the filter. Since remember is keyed
    // on the filter's values, a filter with other values resets the thumbs.
    var low by remember(filter.values) { mutableFloatStateOf(filter.selectedLowIndex.toFloat()) }
    // The thumbs hold indexes into filter.values, not the values themselves.
    var high by remember(filter.values) { mutableFloatStateOf(filter.selectedHighIndex.toFloat()) }
    // The range is read from local state, so the thumbs move at once while the same range is also
    // reported up.
    val currentRange = low..high
    // Slider positions are the indexes of the values. With 5 values, size is 4, the range is 0..4
    // and steps is 3, which gives stops at 0, 1, 2, 3 and 4. With a single value, size is 0 and
    // steps is coerced from -1 to 0.
    val size = filter.values.lastIndex
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = filter.label,
            style = SQTheme.typography.footnoteRegular,
            textAlign = TextAlign.Center
        )
        // A discrete slider: the steps between the two ends make every index a stop.
        RangeSliderWithLabel(
            values = currentRange,
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            valueRange = 0f..size.toFloat(),
            steps = (size - 1).coerceAtLeast(0),
            labelToStringMapper = { filter.values[it] },
            onValueChange = {
                low = it.start
                high = it.endInclusive
                onFilterValueChanged(it)
            },
        )
    }
}

/**
 * Draws a single-choice filter as a segmented control labelled with the filter's label.
 */
@Composable
internal fun SearchDerivativeSelectFilter(
    modifier: Modifier = Modifier,
    filter: SearchDerivativeFilterItem,
    onFilterValueChanged: (String) -> Unit
) {
    // Falls back to the default value; nothing is shown without either
    val currentKey = filter.currentKey ?: filter.defaultValue ?: return

    Column(
        modifier = modifier.padding(bottom = SQTheme.spacings.baseline),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = filter.label,
            style = SQTheme.typography.footnoteRegular,
            textAlign = TextAlign.Center
        )
        // keys and values are parallel lists, and a key's label is the value at the key's index.
        // For example, keys [a, b] with values [x, y] show y for b. Picking the segment that is
        // already selected sends no update.
        SegmentedControl(
            values = filter.keys,
            valueToStringMapper = { key -> filter.values[filter.keys.indexOf(key)] },
            selectedValue = currentKey,
            modifier = Modifier.fillMaxWidth(),
            onValueSelected = { if (it != currentKey) onFilterValueChanged(it) }
        )
    }
}
