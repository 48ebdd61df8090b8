package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.ConfirmationDialog
import com.mivetix.android.framework.market.quotes.ui.QuotesList
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListEvent
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.MenuEntryItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingMethodItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingSettingsItem

/**
 * Lays out the favorites quote list with its header and three confirmation dialogs (remove all,
 * delete one quote, restore default list), all acting through the given view model.
 */
internal class FavoritesPillColumnContent(
    private val quotesListViewModel: QuotesListViewModel,
    private val quotesData: QuotesDataItem,
    private val onQuoteClick: (String?) -> Unit,
    private val onTradeClick: (String?) -> Unit,
    private val onCreateList: (QuotesListTypeItem) -> Unit,
    private val menuEntries: State<List<MenuEntryItem>?>,
) {
    /**
     * The opt-in is needed because DismissState is an experimental Material API.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                val lifecycleOwner = LocalLifecycleOwner.current
                val coroutineScope = rememberCoroutineScope()
                // Holds the swipe state of the row whose deletion is pending. It uses remember,
                // not rememberSaveable, so after recreation it is null while deleteConfirmQuote
                // may still be set.
                val dismissState = remember { mutableStateOf<DismissState?>(null) }
                // The dialog flags and the pending quote use rememberSaveable, so an open dialog
                // survives configuration changes.
                val showConfirmationRemoveAll = rememberSaveable { mutableStateOf(false) }
                val deleteConfirmQuote = rememberSaveable { mutableStateOf<QuoteItem?>(null) }
                val showConfirmationResetList = rememberSaveable { mutableStateOf(false) }
                // Until the flow emits, sorting counts as off with method NONE, so the create-list
                // action is offered on first composition.
                val sortingSettingsFlow = quotesListViewModel.sortingSettings.collectAsState(
                    initial = SortingSettingsItem(
                        sortingActivated = false,
                        selectedSortingMethod = SortingMethodItem.NONE,
                        columnHeaders = listOf()
                    )
                )
                val sortingSettings = sortingSettingsFlow.value

                // Selecting a quote for deletion stores both its swipe state and the quote. The
                // non-null quote opens the delete dialog below. The click wrappers are remembered
                // per callback, so their identity stays stable until the callback itself changes.
                QuotesList(
                    quotesData = quotesData,
                    header = {
                        QuotesListHeader(
                            viewModel = quotesListViewModel,
                            quotesData = quotesData,
                            onCreateList = onCreateList,
                            showConfirmationRemoveAll = showConfirmationRemoveAll,
                            showConfirmationResetList = showConfirmationResetList,
                            menuEntries = menuEntries,
                        )
                    },
                    // Only offered while the list keeps its own order
                    onCreateList = if (sortingSettings.selectedSortingMethod == SortingMethodItem.NONE) {
                        ({ listType: QuotesListTypeItem ->
                            quotesListViewModel.dispatch(
                                owner = lifecycleOwner,
                                event = QuotesListEvent.CreateCustomList(listType = listType)
                            )
                        })
                    } else {
                        // While any sort method is active, QuotesList receives no create-list
                        // callback.
                        null
                    },
                    onQuoteSelected = { item, state ->
                        dismissState.value = state
                        deleteConfirmQuote.value = item
                    },
                    onColumnHeaderSelected = { column ->
                        quotesListViewModel.setSortingAccordingToColumn(column = column)
                    },
                    onQuoteClick = remember(onQuoteClick) {
                        { quoteId ->
                            onQuoteClick(quoteId)
                        }
                    },
                    onTradeClick = remember(onTradeClick) {
                        { quoteId ->
                            onTradeClick(quoteId)
                        }
                    }
                )

                // Confirming only dispatches RemoveAll. The flag is reset only in onDismiss.
                ConfirmationDialog(
                    titleRes = R.string.sq_remove_all,
                    message = R.string.sq_remove_all_confirm,
                    show = showConfirmationRemoveAll.value,
                    onConfirm = {
                        quotesListViewModel.dispatch(
                            owner = lifecycleOwner,
                            event = QuotesListEvent.RemoveAll
                        )
                    },
                    onDismiss = {
                        showConfirmationRemoveAll.value = false
                    }
                )

                // The delete dialog is shown exactly while a quote is pending. Confirm and dismiss
                // receive deleteConfirmQuote, but cancel receives only the swipe state and scope.
                val deleteConfirmState = deleteConfirmQuote.value != null
                ConfirmationDialog(
                    titleRes = R.string.sq_delete_quote,
                    message = R.string.sq_delete_quote_confirm,
                    show = deleteConfirmState,
                    onConfirm = {
                        onDeleteQuoteConfirmedInList(
                            it = quotesListViewModel,
                            owner = lifecycleOwner,
                            deleteConfirmQuote = deleteConfirmQuote,
                            dismissState = dismissState,
                            scope = coroutineScope
                        )
                    },
                    onCancel = {
                        onDeleteQuoteCancelledInList(
                            dismissState = dismissState,
                            scope = coroutineScope
                        )
                    },
                    onDismiss = {
                        onDeleteQuoteDismissedInList(
                            dismissState = dismissState,
                            scope = coroutineScope,
                            deleteConfirmQuote = deleteConfirmQuote
                        )
                    }
                )

                // Confirming only dispatches RestoreDefaultList. The flag is reset only in
                // onDismiss.
                ConfirmationDialog(
                    titleRes = R.string.sq_restore_default,
                    message = R.string.sq_restore_default_confirm,
                    show = showConfirmationResetList.value,
                    onConfirm = {
                        quotesListViewModel.dispatch(
                            owner = lifecycleOwner,
                            event = QuotesListEvent.RestoreDefaultList
                        )
                    },
                    onDismiss = {
                        showConfirmationResetList.value = false
                    }
                )
        }
    }
}
