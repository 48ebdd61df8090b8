/*
 * Renders the Favorites pill as a navigation host destination and passes the constructor's
 * callbacks straight through to it. Each time the destination composes, it sets device-driven
 * orientation on the shared UI state and reads the composition's lifecycle owner. It then builds
 * an add handler that opens search history, so a chosen quote can be added to the list the pill
 * passes in.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.favorites.ui.FavoritesPill
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel

internal class WatchlistsNavHostContent(
    private val uiStateViewModel: UiStateViewModel,
    private val onQuoteClick: (String) -> Unit,
    private val onCreateList: (QuotesListTypeItem) -> Unit,
    private val onTradeClick: (String) -> Unit,
    private val onBackPressed: () -> Unit,
    private val searchViewModel: SearchViewModel,
    private val addQuoteToListDelegate: Lazy<(QuoteItem, QuotesListViewModel, LifecycleOwner) -> Unit>
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // This runs on every composition, not once, so the orientation mode is set again whenever
        // this destination recomposes.
        uiStateViewModel.updateUiState(orientationMode = OrientationModeItem.DEVICE_ORIENTATION)
        val lifecycleOwner = LocalLifecycleOwner.current
        FavoritesPill(
            onQuoteClick = onQuoteClick,
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            onCreateList = onCreateList,
            onAddClick = WatchlistsSearchHistoryHandler(searchViewModel, lifecycleOwner, addQuoteToListDelegate),
            onTradeClick = onTradeClick,
            onBackPressed = onBackPressed,
        )
    }
}
