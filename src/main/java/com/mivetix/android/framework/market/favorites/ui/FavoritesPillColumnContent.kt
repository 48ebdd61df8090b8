/*
 * Lays out the favorites quotes list in a column and owns the state of three confirmation dialogs:
 * remove all, delete one quote, and reset the list. The header sets the remove-all and reset
 * flags. Swiping a row records both its DismissState and the quote, and that pending quote opens
 * the delete dialog. Each dialog either dispatches a QuotesListEvent with the lifecycle owner or
 * slides the swiped row back on the composition's coroutine scope. Drag reordering is wired to
 * QuotesResourceObserver only while no sorting method is selected.
 */
package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.runtime.getValue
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
 * Holds only its constructor inputs; all dialog and swipe state lives in the composition that
 * invoke starts, so it is kept across recompositions even when this wrapper is rebuilt at the same
 * call site.
 */
internal class FavoritesPillColumnContent(
    private val quotesListViewModel: QuotesListViewModel,
    private val quotesData: QuotesDataItem,
    private val onQuoteClick: (String?) -> Unit,
    private val onTradeClick: (String?) -> Unit,
    private val onCreateList: (QuotesListTypeItem) -> Unit,
    private val menuEntries: State<List<MenuEntryItem>>,
) {
    /**
     * The opt-in is needed because DismissState, used for the swipe-to-delete row state, is an
     * experimental Material API.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Read once per composition and passed as the owner to every dispatch and to
            // QuotesResourceObserver.
            val lifecycleOwner = LocalLifecycleOwner.current
            // This scope is cancelled when the column leaves the composition, so any work the
            // delete dialog's actions launch on it stops with the screen.
            val coroutineScope = rememberCoroutineScope()
            // Kept with plain remember, unlike the three saveable states below, so after activity
            // recreation a pending quote can be restored while its swipe state is back to null.
            val dismissState = remember { mutableStateOf<DismissState?>(null) }
            // These three flags survive configuration changes through rememberSaveable, so a
            // dialog that was open before a rotation opens again afterwards; the init objects
            // supply the starting values.
            val showConfirmationRemoveAll = rememberSaveable(init = RemoveAllConfirmationState)
            val deleteConfirmQuote = rememberSaveable(init = QuoteToRemoveState)
            val showConfirmationResetList = rememberSaveable(init = ResetListConfirmationState)
            // Until the flow emits, sorting counts as off with method NONE, so the quotes can be
            // reordered on first composition.
            val sortingSettings by quotesListViewModel.sortingSettings.collectAsState(
                initial = SortingSettingsItem(
                    canSort = false,
                    selectedSortingMethod = SortingMethodItem.NONE,
                    sortingMethods = listOf()
                )
            )

            // Selecting a quote for deletion stores both its swipe state and the quote. The
            // non-null quote opens the delete dialog below.
            QuotesList(
                data = quotesData,
                header = {
                    FavoritesPillHeaderContent(
                        quotesListViewModel = quotesListViewModel,
                        quotesData = quotesData,
                        onCreateList = onCreateList,
                        showConfirmationRemoveAllQuotesDelegate = showConfirmationRemoveAll,
                        showConfirmationResetListDelegate = showConfirmationResetList,
                        menuEntriesDelegate = menuEntries,
                    ).Content()
                },
                // Dragging saves the new order, which is only offered while the list keeps its
                // own order.
                onOrderChanged = if (sortingSettings.selectedSortingMethod == SortingMethodItem.NONE) {
                    // Keyed on the view model and owner, so one observer is reused across
                    // recompositions. Selecting a sorting method takes the null branch, which
                    // drops this remembered instance, and returning to NONE creates a new one.
                    remember(quotesListViewModel, lifecycleOwner) { QuotesResourceObserver(quotesListViewModel, lifecycleOwner) }
                } else {
                    null
                },
                onQuoteDismissed = remember { QuoteDismissHandler(dismissState, deleteConfirmQuote) },
                onSortingMethodChanged = remember(quotesListViewModel) { SortingMethodSelector(quotesListViewModel) },
                onQuoteClick = remember(onQuoteClick) { QuoteClickHandler { quoteKey -> onQuoteClick(quoteKey) } },
                onTradeClick = remember(onTradeClick) { TradeClickHandler { quoteKey -> onTradeClick(quoteKey) } },
            )

            // Confirming dispatches RemoveAll, which reloads the list once done.
            ConfirmationDialog(
                titleRes = R.string.sq_remove_all,
                textRes = R.string.sq_remove_all_confirm,
                isVisible = showConfirmationRemoveAll.value,
                onConfirm = {
                    quotesListViewModel.dispatch(
                        owner = lifecycleOwner,
                        event = QuotesListEvent.RemoveAll
                    )
                },
                onDismiss = HideRemoveAllConfirmation(showConfirmationRemoveAll),
            )

            // The delete dialog is shown exactly while a quote is pending. Confirming removes it
            // (the list reloads on success); denying or dismissing slides the row back.
            ConfirmationDialog(
                titleRes = R.string.sq_delete_quote,
                textRes = R.string.sq_delete_quote_confirm,
                isVisible = deleteConfirmQuote.value != null,
                onConfirm = RemoveQuoteAction(
                    quotesListViewModel = quotesListViewModel,
                    lifecycleOwner = lifecycleOwner,
                    quoteToRemove = deleteConfirmQuote,
                    dismissState = dismissState,
                    coroutineScope = coroutineScope,
                ),
                onDeny = ResetDismissStateAction(dismissState, coroutineScope),
                onDismiss = RemoveQuoteConfirmation(dismissState, coroutineScope, deleteConfirmQuote),
            )

            // Confirming dispatches RestoreDefaultList, which reloads the list once done.
            ConfirmationDialog(
                titleRes = R.string.sq_restore_default,
                textRes = R.string.sq_restore_default_confirm,
                isVisible = showConfirmationResetList.value,
                onConfirm = {
                    quotesListViewModel.dispatch(
                        owner = lifecycleOwner,
                        event = QuotesListEvent.RestoreDefaultList
                    )
                },
                onDismiss = HideResetConfirmation(showConfirmationResetList),
            )
        }
    }
}
