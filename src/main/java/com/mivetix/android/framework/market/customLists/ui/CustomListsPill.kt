/*
 * Shows one custom-list type as a section: either an empty state that only offers to create a
 * list, or a pill selector of lists above the quotes of the selected list, with a floating add
 * button. CustomListsPill reads CustomListsViewModel's UI state and picks NoCustomLists or
 * CustomLists. Both delegate their header to CustomListsPillHeader, which runs the overflow menu
 * (create, rename, delete) and the pill selector that retargets the shared QuotesListViewModel.
 * CustomLists reads the quotes view model's state and menu entries and runs two confirmation
 * flows, deleting the whole list and removing a swiped quote. Each flow observes a Resource result
 * once and sends failures to one shared error dialog.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.DismissState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ConfirmationDialog
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.LoadingMessage
import com.mivetix.android.framework.common.ui.OverflowMenu
import com.mivetix.android.framework.common.ui.PillMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.root.ui.watchlistTrackerScreen
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.market.quotes.ui.QuotesList
import com.mivetix.android.framework.market.root.ui.SortMenu
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.MenuEntryItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point for one list type. Unless a caller passes one, the CustomListsViewModel comes from
 * Koin with listType as its parameter, so the lists shown belong to that type.
 */
@Composable
fun CustomListsPill(
    listType: CustomListTypeEntity,
    onQuoteClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    customListsViewModel: CustomListsViewModel = koinViewModel { parametersOf(listType) },
    onDeleteList: () -> Unit,
    onAddClick: (QuotesListViewModel) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit,
) {
    // While this composable is in composition, system back presses go to onBackPressed instead of
    // the default back handling.
    BackHandler(onBack = onBackPressed)

    // Starts as Loading until the view model's flow emits, and collection pauses while the
    // lifecycle is below STARTED, so nothing renders from stale emissions in the background.
    val uiState by customListsViewModel.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)
    // Saved across recreation, and written only by the scroll callback of UpdateableContent, which
    // passes its Boolean straight through.
    var showAddButton by rememberSaveable(init = ShowAddButtonState)
    TrackerEffect(watchlistTrackerScreen(listType))

    // Pull-to-refresh reloads the lists through refreshCustomLists; the content lambda receives
    // the loaded data holding all lists and the selected one.
    UpdateableContent(
        uiState = uiState,
        modifier = modifier,
        onRefresh = customListsViewModel::refreshCustomLists,
        onScrollDown = { showAddButton = it },
    ) { customListsItem ->
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // With no lists only the create-list header is shown; the add button lives in the else
            // branch, so it never appears in this case.
            if (customListsItem.customLists.isEmpty()) {
                Card(
                    elevation = CardDefaults.noElevation(),
                ) {
                    NoCustomLists(
                        listType = listType,
                        model = customListsViewModel,
                    )
                }
            } else {
                // Precondition: whenever lists exist the view model must also report a selected
                // one, otherwise checkNotNull throws IllegalStateException during composition.
                val customListSelected = checkNotNull(customListsItem.selectedCustomList)
                // A single QuotesListViewModel is shared; the pill menu switches its list type
                val quotesListViewModel: QuotesListViewModel =
                    koinViewModel(parameters = QuotesListViewModelParameters(customListSelected))

                // Uses a top-rounded rectangle shape, whereas the empty-state card keeps the
                // default card shape.
                Card(
                    shape = SQTheme.shapes.rectangleTopRounded,
                    elevation = CardDefaults.noElevation(),
                ) {
                    CustomLists(
                        listType = listType,
                        lists = customListsItem.customLists,
                        item = customListSelected,
                        onQuoteClick = onQuoteClick,
                        model = customListsViewModel,
                        quotesListViewModel = quotesListViewModel,
                        onDeleteList = onDeleteList,
                        onTradeClick = onTradeClick,
                    )
                }

                // Pinned bottom-end above the bottom bar's elevation height; the offset lambdas
                // return the full height, so the button slides in from just below its resting
                // place and leaves the same way.
                androidx.compose.animation.AnimatedVisibility(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight),
                    visible = showAddButton,
                    enter = slideInVertically(initialOffsetY = { it }),
                    exit = slideOutVertically(targetOffsetY = { it }),
                ) {
                    // Receives the same quotes view model as the list, so onAddClick works on
                    // whichever list the pill menu last selected.
                    AddToListFloatingButton(
                        onAddClick = onAddClick,
                        quotesListViewModel = quotesListViewModel,
                        listType = listType,
                    )
                }
            }
        }
    }
}

/**
 * Header-only empty state: no lists, no selected item, not in list mode, only CREATE_LIST in the
 * menu and a no-op delete, so the header shows the no-list message instead of a pill menu.
 */
@Composable
internal fun NoCustomLists(
    listType: CustomListTypeEntity,
    model: CustomListsViewModel,
    quotesListViewModel: QuotesListViewModel = koinViewModel(parameters = ::noCustomListsParams),
) {
    CustomListsPillHeader(
        quotesListViewModel = quotesListViewModel,
        customListsViewModel = model,
        lists = null,
        item = null,
        listType = listType,
        isInListMode = false,
        menuEntries = listOf(MenuEntryItem.CREATE_LIST),
        onDeleteList = {},
    )
}

/**
 * Shows the header, the selected list's quotes and the dialogs for deleting the list or a single
 * quote. The quotes view model is passed in rather than resolved here, so the header, the list and
 * the add button share one instance.
 */
@Composable
internal fun CustomLists(
    listType: CustomListTypeEntity,
    lists: List<CustomListItem>,
    item: CustomListItem,
    onQuoteClick: (String) -> Unit,
    model: CustomListsViewModel,
    quotesListViewModel: QuotesListViewModel,
    modifier: Modifier = Modifier,
    onDeleteList: () -> Unit,
    onTradeClick: (String) -> Unit,
) {
    // Filled by failures from either deletion flow; any non-null value opens the
    // ErrorMessageDialog placed after the column.
    var errorToShow by rememberSaveable { mutableStateOf<Exception?>(null) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // Captured here so observeResourceOnce can tie each deletion result to this screen's
        // lifecycle.
        val lifecycleOwner = LocalLifecycleOwner.current
        // Needed because DismissState.reset is a suspend call, while the dialog callbacks that
        // trigger it are plain lambdas.
        val coroutineScope = rememberCoroutineScope()
        val quotesListUiState: UiState<QuotesDataItem> by quotesListViewModel.uiState.collectAsStateWithLifecycle(
            initialValue = UiState.Loading
        )

        // Starts empty until the flow emits, and the header hides the overflow menu while the list
        // is empty.
        val menuEntries by quotesListViewModel.menuEntries.collectAsState(emptyList())
        // True only for a Success whose data is QuotesDataItem.QuotesList; Loading, Error or any
        // other data type gives false, which hides the SortMenu in the header.
        val isInListMode = (quotesListUiState as? UiState.Success)?.data is QuotesDataItem.QuotesList
        // Doubles as the visibility flag of the quote-removal dialog: setting it opens the dialog
        // and clearing it closes the dialog.
        var quoteToRemove: QuoteItem? by rememberSaveable { mutableStateOf(null) }
        // Kept with plain remember, so it is not restored after recreation; the reset calls below
        // go through ?.let and are skipped when it is null.
        var dismissState: DismissState? by remember { mutableStateOf(null) }
        var showDeletionConfirmation by rememberSaveable { mutableStateOf(false) }

        // The header is built inside QuotesList, so while quotes are loading or failed, the menu
        // and pill selector are not shown at all.
        when (val state = quotesListUiState) {
            is UiState.Success -> {
                QuotesList(
                    data = state.data,
                    header = {
                        CustomListsPillHeader(
                            quotesListViewModel = quotesListViewModel,
                            customListsViewModel = model,
                            lists = lists,
                            item = item,
                            listType = listType,
                            isInListMode = isInListMode,
                            menuEntries = menuEntries,
                            onDeleteList = {
                                // Ask for confirmation before deleting the list
                                showDeletionConfirmation = true
                            },
                        )
                    },
                    onQuoteDismissed = { dismissStateValue, item ->
                        dismissState = dismissStateValue
                        quoteToRemove = item
                        true // 'true' means swipe movement ends at target position, which is good while we await the dialog confirmation
                    },
                    onSortingMethodChanged = { quotesListViewModel.setSortingMethod(it) },
                    onQuoteClick = { onQuoteClick(it.key) },
                    onTradeClick = { onTradeClick(it.key) },
                )
            }
            is UiState.Error -> {
                // Shows the quote-loading failure in place of the list.
                ErrorMessage(state.exception)
            }
            is UiState.Loading -> {
                // Full-width loading indicator, padded by the baseline spacing.
                LoadingMessage(modifier = Modifier.fillMaxWidth().padding(SQTheme.spacings.baseline))
            }
            else -> {
                // Do nothing
            }
        }

        // List deletion: the title is formatted with the selected list's name. On confirm, the
        // Resource returned by deleteCustomList is observed once, and nothing here hides the
        // dialog on success; that is left to whatever onDeleteList does.
        ConfirmationDialog(
            title = stringResource(listType.deleteListTitleRes, item.name),
            text = stringResource(listType.deleteListTextRes),
            isVisible = showDeletionConfirmation,
            onConfirm = {
                model.deleteCustomList(item).observeResourceOnce(lifecycleOwner) {
                    // Success hands control to the parent through onDeleteList, Error is shown in
                    // the shared error dialog, and Loading emissions are ignored.
                    when (it) {
                        is Resource.Success -> {
                            onDeleteList()
                        }
                        is Resource.Error -> {
                            errorToShow = it.exception
                        }
                        is Resource.Loading -> Unit
                    }
                }
            },
            onDismiss = { showDeletionConfirmation = false },
        )

        // Quote removal after a swipe. The dialog is visible only while quoteToRemove is set, so
        // the error() fallback in onConfirm should not be reached through the dialog.
        ConfirmationDialog(
            titleRes = R.string.sq_delete_quote,
            textRes = R.string.sq_delete_quote_confirm,
            isVisible = quoteToRemove != null,
            onConfirm = {
                val itemToRemove: QuoteItem = quoteToRemove ?: error("Required value was null.")
                quotesListViewModel.removeQuoteFromList(itemToRemove).observeResourceOnce(lifecycleOwner) {
                    // Loading emissions change nothing, so the dialog stays open until a final
                    // result. For Loading then Success: the first emission is skipped, the second
                    // refreshes the quotes and then clears both fields, which closes the dialog.
                    val isLoading = it is Resource.Loading

                    if (!isLoading) {
                        when (it) {
                            is Resource.Success -> {
                                // Reloads the quotes so the removed one leaves the list.
                                quotesListViewModel.refreshQuotes()
                            }
                            is Resource.Error -> {
                                // Show error to the user
                                errorToShow = it.exception
                                // and reset the swipe state
                                dismissState?.let {
                                    // Animates the swiped row back to its resting place, because
                                    // the swipe was allowed to finish while awaiting confirmation.
                                    coroutineScope.launch {
                                        it.reset()
                                    }
                                }
                            }
                            is Resource.Loading -> Unit
                        }
                    }

                    // Cleared after either Success or Error, which closes the dialog and drops the
                    // stored swipe state.
                    if (!isLoading) {
                        dismissState = null
                        quoteToRemove = null
                    }
                }
            },
            onDeny = {
                dismissState?.let {
                    coroutineScope.launch {
                        it.reset()
                    }
                }
                dismissState = null
                quoteToRemove = null
            },
            onDismiss = {},
        )
    }

    // Lives outside the Column; both buttons clear errorToShow, which hides the dialog.
    ErrorMessageDialog(
        exception = errorToShow,
        isVisible = errorToShow != null,
        onConfirm = { errorToShow = null },
        onDismiss = { errorToShow = null },
    )
}

/**
 * Shared header for both the empty and populated states. The UiStateViewModel defaults to a Koin
 * instance and hosts the bottom sheets opened from the overflow menu.
 */
@Composable
private fun CustomListsPillHeader(
    modifier: Modifier = Modifier,
    uiStateViewModel: UiStateViewModel = koinViewModel(),
    quotesListViewModel: QuotesListViewModel,
    customListsViewModel: CustomListsViewModel,
    lists: List<CustomListItem>?,
    item: CustomListItem?,
    listType: CustomListTypeEntity,
    isInListMode: Boolean,
    menuEntries: List<MenuEntryItem>,
    onDeleteList: () -> Unit,
) {
    // Container background with baseline padding on the start and bottom only; the end and top
    // edges get no padding.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .background(SQTheme.colors.container)
            .padding(start = SQTheme.spacings.baseline)
            .padding(bottom = SQTheme.spacings.baseline),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Takes the remaining row width through weight(1f), which pushes the sort and overflow
            // icons to the end.
            ContainerTitle(
                title = stringResource(listType.sectionNameRes),
                modifier = Modifier.weight(1f),
            )
            // Needs both list mode and at least one list, so the empty state, which passes false
            // and null, never shows sorting.
            if (isInListMode && !lists.isNullOrEmpty()) {
                SortMenu(
                    quotesListViewModel = quotesListViewModel,
                    modifier = Modifier.padding(start = SQTheme.spacings.small),
                )
            }

            // Passed to showBottomSheetDialog and to the rename content, so work they launch is
            // tied to this header's composition.
            val coroutineScope = rememberCoroutineScope()

            // No overflow icon when there are no entries, for example before the quotes view
            // model's menu flow first emits.
            if (menuEntries.isNotEmpty()) {
                OverflowMenu(
                    items = menuEntries,
                    itemToStringMapper = { menuEntryLabel(it) },
                    overflowIconTint = MaterialTheme.colors.secondary,
                    onItemSelected = {
                        when (it) {
                            // Opens list creation in a bottom sheet that gets all three view
                            // models.
                            MenuEntryItem.CREATE_LIST -> uiStateViewModel.showBottomSheetDialog(coroutineScope) {
                                CreatePersonalListContent(
                                    uiStateViewModel = uiStateViewModel,
                                    quotesListViewModel = quotesListViewModel,
                                    customListsViewModel = customListsViewModel,
                                )
                            }
                            // Opens renaming for the current item, which is passed as is and may
                            // be null in the empty state.
                            MenuEntryItem.RENAME_LIST -> uiStateViewModel.showBottomSheetDialog(coroutineScope) {
                                RenameSelectedCustomList(
                                    selectedCustomList = item,
                                    coroutineScope = coroutineScope,
                                    listType = listType,
                                    customListsViewModel = customListsViewModel,
                                    uiStateViewModel = uiStateViewModel,
                                )
                            }
                            // Only forwards the request; CustomLists answers by opening its
                            // confirmation dialog. Any entry other than these three throws
                            // IllegalStateException naming the entry and the current listType.
                            MenuEntryItem.DELETE_LIST -> {
                                onDeleteList()
                            }
                            else -> error("Unsupported menu ${it.name} for list ${quotesListViewModel.listType}")
                        }
                    },
                )
            }
        }

        // The pill selector needs both the lists and a selected item; if either is missing, the
        // header shows the type's no-list message instead.
        if (lists != null && item != null) {
            // On selection, the shared view model's listType is set first and then the choice is
            // stored as the last selected list, so the quotes shown switch to the chosen list.
            PillMenu(
                items = lists,
                itemToStringMapper = { customList: CustomListItem -> customListName(customList) },
                selectedItem = item,
                label = item.name,
                onItemSelected = {
                    quotesListViewModel.listType = it.toQuotesListType()
                    quotesListViewModel.setLastSelectedCustomList(it)
                },
            )
        } else {
            // Empty-state message for this list type, centred and set in the caption style.
            Text(
                modifier = Modifier.padding(top = SQTheme.spacings.baseline),
                text = stringResource(listType.noListMessageRes),
                style = SQTheme.typography.captionRegular,
                textAlign = TextAlign.Center,
            )
        }
    }
}
