/*
 * Shows a card's transactions as a paged list inside a popup, with a header that shows the active
 * date filter and opens a filter dialog. The screen collects the view model's paging flow and
 * reads its refresh, append and source-refresh load states. A `when` uses those states to choose
 * one branch: placeholder rows during a first load with nothing loaded, an error view or
 * app-update callback on failure, or the filter header followed by the list or an empty message.
 * Loading starts from a `LaunchedEffect` keyed on `cardId` and runs again each time the filter
 * dialog is dismissed. The header and the dialog both read `viewModel.filterParam`, and the dialog
 * sends its selections back to the view model.
 */
package com.mivetix.cards.presentation.ui.screen.main.transaction.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.placeholder
import com.mivetix.cards.presentation.model.transaction.TransactionItem
import com.mivetix.cards.presentation.ui.screen.main.transaction.item.TransactionItem as CardTransactionItem
import com.mivetix.cards.presentation.model.transaction.filter.TransactionsListFilterItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.dialog.TransactionsListFilterDialog
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQIconButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton
import org.koin.androidx.compose.koinViewModel

/**
 * Number of skeleton rows drawn by CardTransactionsLoading while the first page loads.
 */
private const val SHIMMER_LOADING_ITEMS = 15

/**
 * The caller passes in `listState` instead of the screen remembering it, so the caller owns the
 * scroll position. `viewModel` defaults to the instance Koin resolves.
 */
@Composable
fun CardTransactionListScreen(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    viewModel: CardTransactionListViewModel = koinViewModel(),
    cardId: String,
    pageTitle: String,
    onAppUpdateRequired: () -> Unit,
    onQuit: () -> Unit,
    onTransactionDetails: (TransactionItem.CardTransaction) -> Unit
) {
    // The header click sets this flag and the dialog's onDismiss clears it. It alone decides
    // whether the dialog is composed.
    val isFilterModalDisplayed = remember { mutableStateOf(false) }

    val lazyItems = viewModel.transactionFlow.collectAsLazyPagingItems()
    // In Paging, `loadState.refresh` is the combined refresh state, while `source.refresh` covers
    // only the PagingSource. The loading branch checks both so a load from either one shows the
    // skeleton.
    val refreshStatus = lazyItems.loadState.refresh
    val appendStatus = lazyItems.loadState.append
    val sourceRefreshStatus = lazyItems.loadState.source.refresh
    // True only while the next page is being fetched. TransactionsListView then adds a spinner row
    // after the loaded items.
    val isAppendLoaderDisplayed = appendStatus is LoadState.Loading

    // The snapshot is empty both before the first page arrives and after a load that returns
    // nothing. The load states below tell these two cases apart.
    val areNoTransactions = lazyItems.itemSnapshotList.isEmpty()

    val filterParam by viewModel.filterParam.collectAsState()

    // Runs again only when `cardId` changes, not on every recomposition.
    LaunchedEffect(key1 = cardId) {
        viewModel.loadTransactions(cardId)
    }

    SQPopup(
        onDismissRequest = onQuit
    ) {
        Column(
            modifier = modifier
                .background(SQTheme.colors.container)
        ) {
            SQToolbar(
                pageTitle = pageTitle,
                modifier = Modifier.padding(vertical = 12.dp),
                onBack = onQuit
            )
            // Branch order matters. The skeleton shows only when nothing is loaded, so a refresh
            // over existing items keeps the list visible. Errors are checked before content, so a
            // failed append also replaces the whole list with the error view.
            when {

                //Loading
                areNoTransactions && (
                        refreshStatus is LoadState.Loading || sourceRefreshStatus is LoadState.Loading
                        ) ->
                    {
                        FilterByDateLoading(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 16.dp, top = 12.dp, end = 0.dp, bottom = 8.dp)
                        )
                        CardTransactionsLoading(
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                // Error
                refreshStatus is LoadState.Error || appendStatus is LoadState.Error -> {
                    // Only a refresh error of type AppUpdateRequired goes to the callback, and
                    // this branch draws nothing itself. Keying the effect on `refreshStatus` fires
                    // the callback once per error state instead of on every recomposition.
                    if(refreshStatus is LoadState.Error && refreshStatus.error is CardExceptions.AppUpdateRequired) {
                        LaunchedEffect(refreshStatus) { onAppUpdateRequired() }
                    }
                    else
                        ErrorView(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // Asks Paging to repeat the load that failed. The `when` then moves
                            // back to the loading or content branch as the load states change.
                            lazyItems.retry()
                        }
                }

                else -> {
                    // `clickable` comes before `padding`, so the padding is part of the tap area.
                    FilterByDateBlock(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clickable { isFilterModalDisplayed.value = true }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        filterItem = filterParam
                    )
                    // This is reached only when no load is running or failed, so an empty snapshot
                    // here means the load returned no transactions.
                    if(areNoTransactions) {
                        NoTransactionsFound(
                            modifier = Modifier.fillMaxSize()
                        )
                    } else
                        TransactionsListView(
                            modifier = Modifier
                                .fillMaxSize(),
                            items = lazyItems,
                            isAppendLoaderDisplayed = isAppendLoaderDisplayed,
                            state = listState,
                            onTransactionDetails = onTransactionDetails
                        )
                }

            }

            if(isFilterModalDisplayed.value) {
                // On dismiss, transactions are loaded again for the same `cardId` before the
                // dialog is hidden. The filter changes sent through the two selection callbacks
                // take effect in that reload.
                TransactionsListFilterDialog(
                    filterItem = filterParam,
                    onPredefinedFilterSelected = {
                        viewModel.setFilterSelected(it)
                    },
                    onCustomDateSelected = { from, to ->
                        viewModel.applyCustomFilter(from, to)
                    },
                    onDismiss = {
                        viewModel.loadTransactions(cardId)
                        isFilterModalDisplayed.value = false
                    }
                )
            }
        }
    }
}

@Composable
private fun FilterByDateBlock(
    modifier: Modifier = Modifier,
    filterItem: TransactionsListFilterItem
) {
    // The first filter marked selected wins. If none is selected, or the selected one has no title
    // resource, the label falls back to the custom range: the two formatted dates joined by a
    // hyphen with no spaces.
    val filterSelected = filterItem.filterList.firstOrNull { it.isSelected }
    val filterName = filterSelected?.filterDateType?.titleRes?.let {
        stringResource(id = it)
    } ?: "${filterItem.startDateFormatted}-${filterItem.endDateFormatted}"
    Row(
        modifier = modifier
    ) {
        Text(
            text = stringResource(id = R.string.cards_transactions_list_filter_display_title),
            color = SQTheme.colors.core03,
            style = SQTheme.typography.footnoteRegular
        )
        Text(
            text = filterName,
            modifier = Modifier.padding(start = 4.dp),
            color = SQTheme.colors.brand00,
            style = SQTheme.typography.footnoteRegular
        )
    }
}

/**
 * A fixed 120×12 dp placeholder shaped like the filter header. The loading branch shows it in the
 * header's place.
 */
@Composable
fun FilterByDateLoading(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .width(120.dp)
            .height(12.dp)
            .placeholder(shape = RoundedCornerShape(4.dp))
    )
}

/**
 * Lazily renders the paged items with the caller's list state. It draws a CardTransaction row or a
 * DateSeparator header for each item, then an optional trailing spinner.
 */
@Composable
private fun TransactionsListView(
    modifier: Modifier = Modifier,
    items: LazyPagingItems<TransactionItem>,
    isAppendLoaderDisplayed: Boolean,
    state: LazyListState,
    onTransactionDetails: (TransactionItem.CardTransaction) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(bottom = 12.dp)
    ) {
        // Reading `items[index]` also tells Paging which position is in view, which can trigger
        // the next page load. A null entry, such as a placeholder not yet loaded, falls into
        // `else` and draws nothing.
        items(count = items.itemCount) { index ->
            when (val item = items[index]) {
                is TransactionItem.CardTransaction -> CardTransactionItem(
                    transaction = item,
                    onTransactionDetails = { onTransactionDetails(item) }
                )
                is TransactionItem.DateSeparator -> SeparatorItem(
                    title = item.date,
                    textColor = SQTheme.colors.core03
                )
                else -> Unit
            }
        }
        // Loader shown while the next page is being fetched
        if (isAppendLoaderDisplayed) {
            // An extra list entry after the last data item, so the spinner shows at the bottom and
            // scrolls with the content.
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Centred empty state: an illustration above a message. The caller gives it `fillMaxSize`, which
 * the vertical centring relies on.
 */
@Composable
private fun NoTransactionsFound(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.cards_ic_no_transactions),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
        )
        Text(
            text = stringResource(id = R.string.cards_transactions_list_empty_title),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = SQTheme.colors.core02,
            style = SQTheme.typography.footnoteRegular
        )
    }
}

/**
 * The message block is pinned to the top and the reload button to the bottom of the same Box. This
 * only spreads them apart when the caller's modifier gives the Box its full height.
 */
@Composable
private fun ErrorView(
    modifier: Modifier = Modifier,
    onReload: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.cards_ic_error),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, top = 36.dp, end = 16.dp)
                    .size(100.dp),
            )
            Text(
                text = stringResource(id = R.string.cards_error_message_title),
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                color = SQTheme.colors.core01,
                style = SQTheme.typography.titleMediumMedium
            )
            Text(
                text = stringResource(id = R.string.cards_error_message_message),
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                color = SQTheme.colors.core02,
                style = SQTheme.typography.bodyRegular
            )
        }
        // Drawn after the Column, so on a short screen it sits on top of the text if the two
        // overlap.
        SQPrimaryButton(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            iconButton = SQIconButton(R.drawable.cards_ic_refresh),
            text = stringResource(id = R.string.cards_transactions_list_reload_page_text_button),
            onClick = onReload
        )
    }
}

/**
 * Skeleton list shown in place of the transactions during the first load. It is not scrollable
 * through the caller's list state.
 */
@Composable
private fun CardTransactionsLoading(
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // Each row takes 48 dp plus 8 dp of padding above and below, so 64 dp in all. With 15 rows
        // that is 960 dp, so the skeleton usually fills the visible area.
        items(count = SHIMMER_LOADING_ITEMS) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .height(48.dp)
                    .placeholder(shape = RoundedCornerShape(4.dp))
            )
        }
    }
}

/** Separator row displaying a title above a group of transactions */
@Composable
private fun SeparatorItem(
    modifier: Modifier = Modifier,
    title: String,
    textColor: Color
) {
    // The screen background colour behind the title sets the separator apart from the container
    // colour used by the rest of the popup.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(SQTheme.colors.background)
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            text = title,
            color = textColor,
            style = SQTheme.typography.footnoteRegular
        )
    }
}
