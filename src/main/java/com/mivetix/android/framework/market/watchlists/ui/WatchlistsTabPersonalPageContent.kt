/*
 * Builds the composable content for the personal pages tab. It matches the personal lists version
 * except that the pill shows PERSONAL_PAGE entries and deletion is handed to
 * WatchlistsPersonalPagesNavAction. On entry it switches to device orientation, and adding a quote
 * goes through search history into the shared lazy add action.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.ui.CustomListsPill
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import kotlin.Lazy

/**
 * The returned lambda takes a NavBackStackEntry to fit a navigation destination but never reads
 * it, and every parameter reaches it through the closure instead.
 */
internal fun WatchlistsTabPersonalPageContent(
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
        listType = CustomListTypeEntity.PERSONAL_PAGE,
        onQuoteClick = onQuoteClick,
        modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
        // A deleted page reloads the personal pages screen.
        onDeleteList = WatchlistsPersonalPagesNavAction(navController),
        onAddClick = { quotesListViewModel ->
            searchViewModel.updateSearchBarMode(SearchBarModeItem.DisplayHistory) {
                // it is the QuoteItem handed back by the search callback, and the add action is
                // resolved from the Lazy here, so it is built on the first add rather than when
                // this screen composes.
                addQuoteToList.value(it, quotesListViewModel, lifecycleOwner)
            }
        },
        onTradeClick = onTradeClick,
        onBackPressed = onBackPressed,
    )
}
