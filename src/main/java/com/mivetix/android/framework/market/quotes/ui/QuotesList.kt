/*
 * Renders a quote collection in one of three layouts, chosen by the runtime subtype of the data:
 * an empty-state card, a portrait list that can be reordered and swiped, or a full-screen dialog
 * that switches between a heatmap and a sortable table. The public QuotesList only dispatches and
 * forwards callbacks. Portrait rows are built by QuotesListItem, which wraps a plain row in drag
 * and swipe layers depending on which callbacks are non-null. During a drag, the list keeps its
 * own copy of the order, and the caller hears the new order through onOrderChanged only when the
 * drag ends. Measured list and row heights are shared through one mutable state so the list can
 * decide whether to float a copy of the header over its content.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DismissState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mivetix.android.framework.common.extensions.isScrollingUp
import com.mivetix.android.framework.common.extensions.itemsBottomRounded
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.PoweredByMivetixLogo
import com.mivetix.android.framework.common.ui.QuoteTable
import com.mivetix.android.framework.common.ui.RotationInfo
import com.mivetix.android.framework.heatmap.ui.QuotesHeatmap
import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SegmentedControl
import com.mivetix.android.framework.common.ui.DragDropState
import com.mivetix.android.framework.common.ui.dragContainer
import com.mivetix.android.framework.common.ui.rememberDragDropState
import com.mivetix.android.framework.common.ui.rememberDraggableListState
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem
import com.mivetix.android.framework.market.quotes.ui.model.QuoteListMeasurementsItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingMethodItem

/**
 * Any subtype other than the three handled draws nothing. onSortingMethodChanged and onClose reach
 * only the landscape dialog, while header and onOrderChanged reach only the portrait layouts.
 */
@Composable
fun QuotesList(
    data: QuotesDataItem,
    modifier: Modifier = Modifier,
    header: @Composable (() -> Unit)? = null,
    onOrderChanged: ((List<QuotesDataItem.QuotesList.Quote>) -> Unit)? = null,
    onQuoteDismissed: ((DismissState?, QuoteItem) -> Boolean)? = null,
    onSortingMethodChanged: ((SortingMethodItem) -> Unit)? = null,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: ((QuoteItem) -> Unit)? = null,
    onClose: (() -> Unit) = {},
) {
    when (data) {
        is QuotesDataItem.NoQuotes -> EmptyQuotesList(
            modifier = modifier.fillMaxWidth(),
            header = header,
        )

        is QuotesDataItem.QuotesList -> QuotesList(
            list = data,
            modifier = modifier.fillMaxWidth(),
            header = header,
            onOrderChanged = onOrderChanged,
            onQuoteDismissed = onQuoteDismissed,
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick,
        )

        is QuotesDataItem.QuotesTable -> QuotesLandscape(
            modifier = modifier,
            table = data,
            onQuoteDismissed = onQuoteDismissed,
            onSortingMethodChanged = onSortingMethodChanged,
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick,
            onClose = onClose,
        )

        else -> {}
    }
}

/**
 * Landscape presentation: a segmented control above an animated area that shows either a heatmap
 * or a table built from the same table.quotes.
 */
@Composable
private fun QuotesLandscape(
    modifier: Modifier,
    table: QuotesDataItem.QuotesTable,
    onQuoteDismissed: ((DismissState?, QuoteItem) -> Boolean)?,
    onSortingMethodChanged: ((SortingMethodItem) -> Unit)?,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: ((QuoteItem) -> Unit)? = null,
    onClose: () -> Unit,
) {
    // usePlatformDefaultWidth = false lets the content span the full screen width instead of the
    // platform's narrower dialog width; any dismiss request from the dialog goes to onClose.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The caller's modifier is applied inside the dialog, so it shapes the dialog content
        // rather than anything in the host screen.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(SQTheme.colors.container),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // rememberSaveable keeps the chosen segment across configuration changes such as
            // rotation; the first showing opens on the heatmap.
            val segmentState = rememberSaveable { mutableStateOf(LandscapeQuoteListTypeItem.HEATMAP) }
            val segment by segmentState
            // Picking a segment writes the saved state, which recomposes both this control and the
            // animated content below.
            SegmentedControl(
                values = LandscapeQuoteListTypeItem.entries,
                valueToStringMapper = { stringResource(it.titleRes) },
                selectedValue = segment,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = SQTheme.spacings.small),
                onValueSelected = { segmentState.value = it },
            )
            // The content animates only when the selected segment changes, not when the quotes
            // change.
            AnimatedContent(
                targetState = segmentState.value,
                label = "quotes_table_heatmap_transition",
            ) { type ->
                when (type) {
                    // A tap on a tile opens a popup whose detail link goes to the quote.
                    LandscapeQuoteListTypeItem.HEATMAP -> QuotesHeatmap(
                        quotes = table.quotes,
                        modifier = Modifier.fillMaxSize(),
                        onQuoteClicked = onQuoteClick,
                    )

                    // Removing a quote from the table takes the same path as a swipe in the list;
                    // the table has no swipe state of its own to hand over.
                    LandscapeQuoteListTypeItem.TABLE -> QuoteTable(
                        quotes = table.quotes,
                        onQuoteClick = onQuoteClick,
                        onTradeClick = onTradeClick,
                        onQuoteDeleted = onQuoteDismissed?.let { { quote: QuoteItem -> it(null, quote) } },
                        onSortingMethodChanged = onSortingMethodChanged,
                    )
                }
            }
        }
    }
}

/**
 * Empty state: the optional header, then a bottom-rounded card holding the no-quotes message, the
 * branding logo and a hint to rotate the device.
 */
@Composable
private fun EmptyQuotesList(
    modifier: Modifier = Modifier,
    header: @Composable (() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        header?.invoke()
        BottomRoundedCollectionLayout {
            Column {
                ComposableSingletonsQuotesList.NoQuotesMessage()
                PoweredByMivetixLogo(modifier = Modifier.align(Alignment.CenterHorizontally))
                RotationInfo(
                    message = stringResource(R.string.sq_rotate_device_quote_list),
                    modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                )
            }
        }
    }
}

/**
 * Portrait list. Reordering, swiping and the floating header are each switched on by the presence
 * of onOrderChanged, onQuoteDismissed and header respectively.
 */
@Composable
private fun QuotesList(
    list: QuotesDataItem.QuotesList,
    modifier: Modifier = Modifier,
    header: @Composable (() -> Unit)?,
    onOrderChanged: ((List<QuotesDataItem.QuotesList.Quote>) -> Unit)?,
    onQuoteDismissed: ((DismissState, QuoteItem) -> Boolean)?,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: ((QuoteItem) -> Unit)? = null,
) {
    // The initial quotes seed the local order only once. The effect below hands every new
    // list.quotes to refreshData, and it reruns whenever the list compares unequal to the previous
    // one.
    val draggableListState = rememberDraggableListState(initialState = list.quotes)
    LaunchedEffect(list.quotes) {
        draggableListState.refreshData(list.quotes)
    }
    // The same LazyListState drives both the column and the drag state, so drag offsets line up
    // with the visible items.
    val state = rememberLazyListState()
    // Read here so the floating header below follows this value on each recomposition.
    val isScrolledUp = state.isScrollingUp()
    // The header, when present, is item 0 ahead of the quotes, and footer items trail them, so
    // the drag state is told about both.
    val dragDropState = rememberDragDropState(
        lazyListState = state,
        shouldApplyTopPadding = header != null,
        numberOfFooters = if (list.showPoweredBy) FOOTERS_COUNT + 1 else FOOTERS_COUNT,
        onMove = { fromIndex, toIndex -> draggableListState.onMove(fromIndex, toIndex) },
        onDone = { onOrderChanged?.invoke(draggableListState.sortedList) },
    )
    // Starts from default measurements. The column writes listHeight and the rows are handed the
    // same state, and showScroll reads both values.
    val quoteListMeasurementsState = remember { mutableStateOf(QuoteListMeasurementsItem()) }
    // Example for the check below: 10 quotes with an itemHeight of 120 px need 1200 px, which
    // exceeds a 1000 px listHeight, so showScroll is true.
    var quoteListMeasurements by quoteListMeasurementsState
    // The floating header is only needed when the quotes don't fit in the list
    val showScroll = list.quotes.size * quoteListMeasurements.itemHeight > quoteListMeasurements.listHeight

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's modifier lands on the column, not the outer Box. dragContainer attaches the
        // drag gesture to the whole list, and the drag state then works out which item is under
        // the pointer.
        LazyColumn(
            modifier = modifier
                .onGloballyPositioned {
                    // copy replaces only listHeight and keeps the itemHeight written by the rows.
                    quoteListMeasurements = quoteListMeasurements.copy(
                        listHeight = it.size.height,
                    )
                }
                .dragContainer(dragDropState)
                .background(SQTheme.colors.background),
            state = state,
        ) {
            if (header != null) {
                // The header is placed as the first lazy item, so it scrolls away with the rows;
                // this offset is why shouldApplyTopPadding is set.
                item { header() }
            }
            // Calls the private overload below, which gives the rows a rounded bottom only when no
            // logo footer follows them.
            itemsIndexed(
                items = list.quotes,
                useBottomRoundedItems = list.showPoweredBy.not(),
                // The stock key keeps a row's identity when its prices change; the count of earlier
                // rows with the same stock key tells a repeated quote apart.
                key = { index, quote -> "${quote.stockKey}#${list.quotes.subList(0, index).count { it.stockKey == quote.stockKey }}" },
            ) { index, quote ->
                // Every item records its height, so the height of the last positioned item is the
                // one used.
                QuotesListItem(
                    quoteListMeasurements = quoteListMeasurementsState,
                    quote = quote,
                    index = index,
                    dragDropState = dragDropState,
                    onQuoteDismissed = onQuoteDismissed,
                    onQuoteClick = onQuoteClick,
                    onTradeClick = onTradeClick,
                    canBeReordered = onOrderChanged != null,
                )
            }
            // The logo item and the rotation item are the footers counted in numberOfFooters: 2
            // when showPoweredBy is true, otherwise 1.
            if (list.showPoweredBy) {
                item(contentType = "PoweredByMivetixLogo") {
                    with(BottomRoundedItemContent(horizontalPaddingToRemove = SQTheme.spacings.baseline)) { invoke() }
                }
            }
            item(contentType = "RotationInfo", content = ComposableSingletonsQuotesList.RotationInfoItem)
        }
        // The floating copy overlays the top of the list only when a header exists and the rows
        // overflow. It expands while isScrolledUp is true and shrinks away otherwise.
        if (header != null && showScroll) {
            Column(
                modifier = Modifier,
            ) {
                AnimatedVisibility(
                    visible = isScrolledUp,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    header()
                }
            }
        }
    }
}

// Uses bottom rounded items when no footer follows the list
private inline fun <T> LazyListScope.itemsIndexed(
    items: List<T>,
    useBottomRoundedItems: Boolean,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    noinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    noinline itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    // The overload takes the same arguments as the library itemsIndexed plus one flag. When the
    // flag is true, the rows are emitted through itemsBottomRounded.
    if (useBottomRoundedItems) {
        itemsBottomRounded(
            items = items,
            key = key,
            contentType = contentType,
            itemContent = itemContent,
        )
    } else {
        // This call has no useBottomRoundedItems argument, so it resolves to the library
        // LazyListScope.itemsIndexed rather than recursing into this overload.
        itemsIndexed(
            items = items,
            key = key,
            contentType = contentType,
            itemContent = itemContent,
        )
    }
}

/**
 * Counts the trailing items after the quotes that are always present, which is only the rotation
 * hint item; the logo footer is added on top of this count when it is shown.
 */
const val FOOTERS_COUNT = 1

/**
 * One quote row: draggable when the list can be reordered, and swipeable when quotes can be
 * removed from it.
 */
@Composable
private fun LazyItemScope.QuotesListItem(
    quoteListMeasurements: MutableState<QuoteListMeasurementsItem>,
    quote: QuotesDataItem.QuotesList.Quote,
    index: Int,
    dragDropState: DragDropState,
    onQuoteDismissed: ((DismissState, QuoteItem) -> Boolean)?,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: ((QuoteItem) -> Unit)?,
    canBeReordered: Boolean,
) {
    // QuotesListQuoteItem returns a composable, which is invoked at once. The shared measurements
    // state is passed through so the row can report its height.
    val row: @Composable () -> Unit = {
        QuotesListQuoteItem(quote, quoteListMeasurements, onQuoteClick, onTradeClick)()
    }
    // The drag layer is added only when reordering is enabled. index ties this row to its lazy
    // position for the drag state, and the LazyItemScope receiver is handed on with it.
    val draggableRow: @Composable () -> Unit =
        if (canBeReordered) {
            { QuotesListDraggableItem(this, dragDropState, index, row)() }
        } else {
            row
        }
    // The swipe layer wraps the drag layer, so a row can be both dragged and swiped when both
    // features are on. Without a dismiss callback, rows cannot be swiped away.
    if (onQuoteDismissed != null) {
        QuotesListSwipeableQuote(onQuoteDismissed, quote, draggableRow)()
    } else {
        draggableRow()
    }
}
