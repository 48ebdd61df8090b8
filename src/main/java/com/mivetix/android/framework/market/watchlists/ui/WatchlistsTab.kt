/*
 * Shows the watchlists tab as a row of pills above a nested navigation host with favourites,
 * personal pages and personal lists destinations. Picking a pill moves the inner NavController to
 * that pill's route, and the selected index lives in saveable state next to it. Creating a list
 * records it as the last selected custom list on a QuotesListViewModel resolved from Koin, then
 * updates both the pill index and the inner route to match the new list's kind. All destinations
 * share one lazily built add-to-list action, and any error it writes into shared state is shown in
 * a dialog until cleared.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.Pills
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.model.RouteItem.Market.Watchlists.Favorites
import com.mivetix.android.framework.common.ui.model.RouteItem.Market.Watchlists.PersonalLists
import com.mivetix.android.framework.common.ui.model.RouteItem.Market.Watchlists.PersonalPages
import com.mivetix.android.framework.common.ui.sqComposable
import com.mivetix.android.framework.common.ui.sqRestrictedComposable
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.market.watchlists.ui.model.WatchlistsPillItem.FAVOURITES
import com.mivetix.android.framework.market.watchlists.ui.model.WatchlistsPillItem.PERSONAL_LISTS
import com.mivetix.android.framework.market.watchlists.ui.model.WatchlistsPillItem.PERSONAL_PAGES
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

@Composable
fun WatchlistsTab(
    onQuoteClick: (String) -> Unit,
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    modifier: Modifier = Modifier,
    model: WatchlistsTabViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onTradeClick: (String) -> Unit
) {
    // While this tab is composed, system back presses go to the caller's onBackPressed callback.
    BackHandler(onBack = onBackPressed)

    val navController = rememberNavController()
    // Until the pills flow emits, the list is empty, so any indexOf lookup on it gives -1.
    val pills by model.pills.collectAsState(initial = emptyList())
    // The index starts at 0 while the nav host starts at Favorites, and rememberSaveable keeps the
    // choice across configuration changes.
    var selectedPillIndex by rememberSaveable { mutableIntStateOf(0) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Pills(
            pills = pills,
            pillToStringMapper = WatchlistsPillLabel,
            onPillSelected = { item ->
                if (item.route.route != navController.currentDestination?.route) {
                    navController.navigateSafe(item.route.route) { launchSingleTop = true }
                }
            },
            modifier = Modifier.padding(top = SQTheme.spacings.small),
            selectedPillIndex = selectedPillIndex,
            setSelectedPillIndex = { selectedPillIndex = it }
        )

        WatchlistsTabNavHost(
            navController = navController,
            startDestination = RouteItem.Market.Watchlists.Favorites,
            uiStateViewModel = uiStateViewModel,
            searchViewModel = searchViewModel,
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick,
            modifier = Modifier.padding(top = SQTheme.spacings.small),
            onCreateList = { listType ->
                with(CustomListItem.fromQuotesListType(listType)) {
                    // Store the new list as the last selected one for the list screen
                    GlobalContext.get().get<QuotesListViewModel> {
                        // The view model is fetched from the global Koin context with listType as
                        // its parameter, because this callback runs outside composition where
                        // koinViewModel cannot be called.
                        parametersOf(listType)
                    }.setLastSelectedCustomList(this)
                    // The when is an expression, so the compiler requires it to cover every
                    // CustomListItem subtype; each maps to both its pill and its route.
                    val (pillItem, navRoute) = when (this) {
                        is CustomListItem.PersonalList ->
                            PERSONAL_LISTS to PersonalLists

                        is CustomListItem.PersonalPage ->
                            PERSONAL_PAGES to PersonalPages

                        is CustomListItem.Favorites ->
                            FAVOURITES to Favorites
                    }
                    // The index is looked up in whatever pills are loaded. For example, with pills
                    // [FAVOURITES, PERSONAL_PAGES, PERSONAL_LISTS], a PersonalList gives 2, and
                    // with no pills loaded it gives -1.
                    selectedPillIndex = pills.indexOf(pillItem)
                    // This navigation runs after the index update, so the highlighted pill and the
                    // shown screen agree.
                    navController.navigateSafe(navRoute.route) { launchSingleTop = true }
                }
            },
            onBackPressed = onBackPressed
        )
    }
}

/**
 * Hosts the three watchlist destinations on the given controller and owns the error state that the
 * add-to-list action reports into.
 */
@Composable
private fun WatchlistsTabNavHost(
    navController: NavHostController,
    startDestination: RouteItem,
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onCreateList: (QuotesListTypeItem) -> Unit,
    onBackPressed: () -> Unit
) {
    // The state holder itself is kept, not just its value, so it can be handed to AddQuoteToList,
    // which writes errors into it from outside this composable.
    val errorToShowState = rememberSaveable { mutableStateOf<Exception?>(null) }
    var errorToShow by errorToShowState

    NavHost(
        navController = navController,
        startDestination = startDestination.route,
        modifier = modifier,
    ) {
        // The lazy delays building the action until a destination first asks for it. Every
        // destination gets this same Lazy instance, so they all share one action.
        val addQuoteToList: Lazy<(QuoteItem, QuotesListViewModel, LifecycleOwner) -> Unit> = lazy {
            AddQuoteToList(errorToShowState)
        }

        // The content object is built and then invoked with the back stack entry, so its screen
        // renders for that entry.
        sqComposable(route = Favorites) { entry ->
            WatchlistsNavHostContent(
                uiStateViewModel = uiStateViewModel,
                onQuoteClick = onQuoteClick,
                onCreateList = onCreateList,
                onTradeClick = onTradeClick,
                onBackPressed = onBackPressed,
                searchViewModel = searchViewModel,
                addQuoteToListDelegate = addQuoteToList
            ).invoke(entry)
        }
        // Unlike favourites, the personal pages and personal lists contents also receive
        // navController.
        sqRestrictedComposable(
            route = PersonalPages,
            destination = WatchlistsTabPersonalPageContent(
                uiStateViewModel = uiStateViewModel,
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
                onBackPressed = onBackPressed,
                navController = navController,
                searchViewModel = searchViewModel,
                addQuoteToList = addQuoteToList
            ),
        )
        sqRestrictedComposable(
            route = PersonalLists,
            destination = WatchlistsTabPersonalListContent(
                uiStateViewModel = uiStateViewModel,
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
                onBackPressed = onBackPressed,
                navController = navController,
                searchViewModel = searchViewModel,
                addQuoteToList = addQuoteToList,
            ),
        )
    }

    // The dialog is visible whenever an error is stored. Both dismiss and confirm clear it, which
    // hides the dialog and lets the next error show.
    ErrorMessageDialog(
        exception = errorToShow,
        isVisible = errorToShow != null,
        onDismiss = {
            errorToShow = null
        },
        onConfirm = {
            errorToShow = null
        }
    )
}
