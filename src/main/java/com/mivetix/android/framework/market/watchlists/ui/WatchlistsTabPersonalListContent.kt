/*
 * Builds the navigation content for the personal lists tab. The returned composable switches the
 * UI to follow device orientation and shows a CustomListsPill for personal lists. Deleting a list
 * navigates to the personal lists route with NavigateSafeOptions, which pops the old copy
 * inclusively first. Adding a quote opens search history, and the quote picked there is passed to
 * the lazily built add action.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.ui.CustomListsPill
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import kotlin.Lazy

/**
 * addQuoteToList is wrapped in Lazy, so the action is only created on the first access to value,
 * the first time a searched quote is added, and later adds reuse it.
 */
internal fun WatchlistsTabPersonalListContent(
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit,
    navController: NavHostController,
    searchViewModel: SearchViewModel,
    addQuoteToList: Lazy<(QuoteItem, QuotesListViewModel, LifecycleOwner) -> Unit>
): @Composable ((NavBackStackEntry) -> Unit) = {
    uiStateViewModel.updateUiState(orientationMode = OrientationModeItem.DEVICE_ORIENTATION)
    val lifecycleOwner = LocalLifecycleOwner.current
    CustomListsPill(
        listType = CustomListTypeEntity.PERSONAL_LIST,
        onQuoteClick = onQuoteClick,
        modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
        // A deleted list reloads the personal lists screen.
        onDeleteList = {
            navController.navigateSafe(
                route = RouteItem.Market.Watchlists.PersonalLists.route,
                builder = NavigateSafeOptions
            )
        },
        onAddClick = { quotesListViewModel ->
            searchViewModel.updateSearchBarMode(
                SearchBarModeItem.DisplayHistory,
            ) {
                // The lifecycle owner comes from the composition where the pill is shown, so the
                // add result is observed against this screen's lifecycle. quotesListViewModel is
                // supplied by the pill and decides which list receives the quote.
                addQuoteToList.value(it, quotesListViewModel, lifecycleOwner)
            }
        },
        onTradeClick = onTradeClick,
        onBackPressed = onBackPressed,
    )
}
