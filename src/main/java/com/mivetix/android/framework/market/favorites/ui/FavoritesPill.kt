/*
 * Shows the Favourites watchlist tab and its title row. FavoritesPill collects the favourites
 * QuotesListViewModel's UI state and menu entries and passes the state to UpdateableContent, which
 * handles refresh and scroll and hands back the loaded quotes data. That data is drawn in a
 * top-rounded card, and an add button slides in at the bottom end whenever the scroll callback
 * reports true. FavoritesPillHeader draws the title, a sort menu for quote lists and an overflow
 * menu. That menu opens a create-list sheet or calls back to remove all quotes or reset the list.
 * Both composables share the QuotesListViewModel passed to them, so sorting, menu actions and the
 * list read the same instance.
 */
package com.mivetix.android.framework.market.favorites.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.OverflowMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.root.ui.SortMenu
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.MenuEntryItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * When no view model is passed, Koin resolves one with QuotesListTypeItem.Favorites as its
 * parameter, so the default instance always serves the favourites list.
 */
@Composable
fun FavoritesPill(
    onQuoteClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    quotesListViewModel: QuotesListViewModel = koinViewModel(
        parameters = { parametersOf(QuotesListTypeItem.Favorites) },
    ),
    onCreateList: (QuotesListTypeItem) -> Unit,
    onAddClick: (QuotesListViewModel) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit
) {
    BackHandler(enabled = false) { onBackPressed() }

    // Starts as UiState.Loading, so UpdateableContent shows its loading state until the flow
    // emits; collection follows the lifecycle and pauses while the screen is not at least started.
    val quotesListState by quotesListViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)
    // Kept as a State object rather than a delegated value; it holds an empty list until the
    // menuEntries flow first emits.
    val menuEntries = quotesListViewModel.menuEntries.collectAsState(initial = emptyList())

    // rememberSaveable keeps the flag across configuration changes; FavoritesPillShowAddState
    // supplies its first value.
    var showAddButton by rememberSaveable(init = FavoritesPillShowAddState)

    TrackerEffect(TrackerScreenItem.Market.Watchlist.Favorites)

    UpdateableContent(
        modifier = modifier,
        uiState = quotesListState,
        onRefresh = { quotesListViewModel.refreshQuotes() },
        onScrollDown = { isAtTop -> showAddButton = isAtTop },
    ) { quotesData ->
        Box(modifier = Modifier.fillMaxSize()) {
            Card(
                shape = SQTheme.shapes.rectangleTopRounded,
                elevation = CardDefaults.noElevation(),
            ) {
                // The lambdas drop null quote keys, so onQuoteClick and onTradeClick only ever
                // receive a non-null key; the returned content function is invoked at once.
                FavoritesPillColumnContent(
                    quotesListViewModel = quotesListViewModel,
                    quotesData = quotesData,
                    onQuoteClick = { quoteKey -> quoteKey?.let(onQuoteClick) },
                    onTradeClick = { quoteKey -> quoteKey?.let(onTradeClick) },
                    onCreateList = onCreateList,
                    menuEntries = menuEntries,
                ).invoke()
            }

            // Fully qualified to pick the top-level AnimatedVisibility rather than a scope
            // overload; the slide offsets equal the button's full height, so it moves in from
            // below and leaves downwards, while the bottom padding keeps it above the bottom bar.
            androidx.compose.animation.AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight),
                visible = showAddButton,
                enter = slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { it }),
            ) {
                // invoke(this) hands the AnimatedVisibilityScope to the button content.
                FavoritesPillAddButton(
                    onAddClick = onAddClick,
                    quotesListViewModel = quotesListViewModel,
                ).invoke(this)
            }
        }
    }
}

/**
 * Removing and resetting are left to the caller; only list creation is handled here, through the
 * bottom sheet of the Koin-provided UiStateViewModel.
 */
@Composable
fun FavoritesPillHeader(
    modifier: Modifier = Modifier,
    quotesListViewModel: QuotesListViewModel,
    quotesData: QuotesDataItem,
    menuEntries: List<MenuEntryItem>,
    onCreateList: (QuotesListTypeItem) -> Unit,
    uiStateViewModel: UiStateViewModel = koinViewModel(),
    onRemoveAllQuotes: () -> Unit,
    onResetList: () -> Unit,
) {
    // This scope lives only as long as the header's composition and is used just to open the
    // sheet.
    val scope = rememberCoroutineScope()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(SQTheme.colors.container)
            .padding(start = SQTheme.spacings.baseline),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ContainerTitle(
            title = stringResource(id = R.string.sq_market_favourites),
            modifier = Modifier.weight(1f),
        )
        // The sort menu appears only for the QuotesList variant of the data; other variants get
        // the title alone.
        if (quotesData is QuotesDataItem.QuotesList) {
            SortMenu(
                quotesListViewModel,
                modifier = Modifier.padding(start = SQTheme.spacings.small),
            )
        }
        // With no entries the overflow icon is not drawn at all.
        if (menuEntries.isNotEmpty()) {
            OverflowMenu(
                items = menuEntries,
                itemToStringMapper = { entry -> stringResource(id = entry.labelRes) },
                overflowIconTint = MaterialTheme.colors.secondary,
                modifier = Modifier
                    .padding(start = SQTheme.spacings.small)
                    .alignByBaseline(),
                onItemSelected = { entry ->
                    when (entry) {
                        // The sheet gets the same view model so it can create the list and close
                        // itself, on its own scope: the header's leaves with Favourites when the
                        // new list shows.
                        MenuEntryItem.CREATE_LIST -> uiStateViewModel.showBottomSheetDialog(scope) {
                            // The new list is created with the favourites' quotes.
                            val sheetScope = rememberCoroutineScope()
                            CreatePersonalList(stockKeys = quotesListViewModel.stockKeys) { listType ->
                                uiStateViewModel.hideBottomSheetDialog(sheetScope)
                                onCreateList(listType)
                            }
                        }
                        MenuEntryItem.REMOVE_ALL_QUOTES -> onRemoveAllQuotes()
                        // Only these three entries are handled; any other selection reaches
                        // error() below and throws IllegalStateException naming the entry and the
                        // list type.
                        MenuEntryItem.RESET_LIST -> onResetList()
                        else -> error(
                            "Unsupported menu ${entry.name} for list ${quotesListViewModel.listType}",
                        )
                    }
                },
            )
        }
    }
}
