package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.runtime.collectAsState
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem
import com.mivetix.android.framework.search.main.ui.SearchBar
import com.mivetix.android.framework.search.main.ui.SearchPopup
import org.koin.androidx.compose.koinViewModel

/**
 * Shows a search screen preset to the given symbol. onQuoteClick and onTradeClick are passed to
 * the popup unchanged, while onBackPress is both the back button's action and the reaction to the
 * bar closing.
 */
@Composable
fun SearchMap(
    symbol: String,
    searchType: SearchTypeItem,
    modifier: Modifier = Modifier,
    searchViewModel: SearchViewModel = koinViewModel(),
    onQuoteClick: (quote: QuoteItem) -> Unit,
    onTradeClick: (quote: QuoteItem) -> Unit,
    onBackPress: () -> Unit,
) {
    // Keyed on symbol only, so these three calls run again when symbol changes but not when
    // searchType or the view model changes. The type is set first, then the query, then the mode.
    LaunchedEffect(symbol) {
        searchViewModel.setSearchType(searchType = searchType, forceStandard = true)
        searchViewModel.setQuery(symbol)
        searchViewModel.updateSearchBarMode(SearchBarModeItem.DisplayMainResultsWithoutIme)
    }
    // Collecting the mode as state makes each new mode recompose the top bar and popup and restart
    // the effect keyed on it.
    val searchBarMode by searchViewModel.searchBarMode.collectAsState()
    // Leave the screen once the search bar gets closed
    LaunchedEffect(searchBarMode) {
        // Because the effect is keyed on the mode, onBackPress runs whenever a closed mode
        // arrives. That includes the first composition, if the collected value is already closed
        // then.
        if (!searchBarMode.isOpened) {
            onBackPress()
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SearchMapTopBar(
            searchBarMode,
            searchViewModel,
            onBackPress = onBackPress
        )
        // The popup is composed only while the mode is opened. After a close, only the top bar
        // remains until onBackPress takes effect.
        if (searchBarMode.isOpened) {
            // A history click repeats the same type, query and mode steps as the opening effect,
            // using the item's productType and without forceStandard.
            SearchPopup(
                searchViewModel = searchViewModel,
                searchBarMode = searchBarMode,
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline),
                onHistoryItemClicked = { item ->
                    searchViewModel.setSearchType(
                        item.productType
                    )
                    searchViewModel.setQuery(item.query)
                    searchViewModel.updateSearchBarMode(
                        SearchBarModeItem.DisplayMainResultsWithoutIme
                    )
                },
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick
            )
        }
    }
}

/**
 * Lays out a back arrow and a search bar in a fixed-height row. The bar takes the width left over
 * via weight(1f).
 */
@Composable
private fun SearchMapTopBar(
    searchBarMode: SearchBarModeItem,
    searchViewModel: SearchViewModel,
    modifier: Modifier = Modifier,
    onBackPress: () -> Unit,
) {
    // zIndex(1f) draws this row above any overlapping sibling in the parent.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .height(SQTheme.dimensions.topBarHeight)
            .zIndex(1f)
    ) {
        IconButton(
            onClick = onBackPress,
            modifier = Modifier.padding(start = SQTheme.spacings.xSmall),
            content = {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null
                )
            }
        )
        // Mode changes go straight to the view model, and the new mode returns through the
        // collected searchBarMode. The bar is driven by that value, not by a mode of its own.
        SearchBar(
            modifier = Modifier.weight(1f),
            searchViewModel = searchViewModel,
            currentMode = searchBarMode,
            onModeChanged = { mode ->
                searchViewModel.updateSearchBarMode(
                    mode = mode
                )
            }
        )
    }
}
