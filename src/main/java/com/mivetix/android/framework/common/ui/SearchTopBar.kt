package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.AppBarsStateItem
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem

/**
 * The app's top bar: search bar and profile icon, with a back button when the app bars state asks
 * for one. A quote picked in the search goes to the screen that opened the search for a result,
 * if any; otherwise the search is suspended and the quote detail or trading mask opens.
 */
@Composable
internal fun SearchTopBar(
    searchViewModel: SearchViewModel,
    appBarsState: State<AppBarsStateItem>,
    navController: NavHostController,
    modifier: Modifier = Modifier,
) {
    // A suspended search comes back in its previous mode when the search bar gets the focus again.
    fun suspendSearch() {
        val mode = searchViewModel.searchBarMode.value
        if (mode.isOpened) {
            searchViewModel.updateSearchBarMode(SearchBarModeItem.Suspended(mode))
        }
    }

    SQTopBar(
        modifier = modifier,
        searchViewModel = searchViewModel,
        isBackButtonVisible = appBarsState.value.includeBackButtonInTopBar,
        onProfileClick = { navController.navigateSafe(RouteItem.Profile.Root.route) },
        onQuoteClick = { quote ->
            val onSearchResultSelected = searchViewModel.onSearchResultSelected
            if (onSearchResultSelected != null) {
                searchViewModel.updateSearchBarMode(SearchBarModeItem.Closed)
                onSearchResultSelected(quote)
            } else {
                suspendSearch()
                navController.navigateSafe(
                    RouteItem.QuoteDetail.Root.routeWithParameters(RouteArgumentItem.STOCK_KEY to quote.key),
                )
            }
        },
        onTradeClick = { quote ->
            suspendSearch()
            navController.navigateSafe(
                RouteItem.Trading.Mask.routeWithParameters(RouteArgumentItem.STOCK_KEY to quote.key),
            )
        },
    )
}
