/*
 * Builds the top bar row, which holds a back arrow, a search bar whose paddings animate, and a
 * profile icon. While search is open, it also draws a dimming overlay and a results popup below
 * the bar. The top bar view model supplies profile-menu availability, the search view model
 * supplies the search bar mode, and the global communications view model supplies the profile
 * badge. User actions go back to the search view model as mode and query updates, or out through
 * the profile, quote and trade callbacks. The overlay and popup are siblings of the row in the
 * caller's layout, and the row's zIndex of 1 lifts it above them.
 */
package com.mivetix.android.framework.common.ui

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.animation.shrinkVertically
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.globalCommunications.presentation.GlobalCommunicationsViewModel
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.ui.viewmodel.SQTopBarViewModel
import com.mivetix.android.framework.profile.ui.ProfileIcon
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import com.mivetix.android.framework.search.main.ui.SearchBar
import com.mivetix.android.framework.search.main.ui.SearchPopup
import org.koin.androidx.compose.koinViewModel

/**
 * searchViewModel has no default, so the caller must pass the instance whose mode and query it
 * also reads. The other two view models come from Koin unless passed in.
 */
@Composable
internal fun SQTopBar(
    modifier: Modifier = Modifier,
    topBarViewModel: SQTopBarViewModel = koinViewModel(),
    searchViewModel: SearchViewModel,
    globalCommunicationsViewModel: GlobalCommunicationsViewModel = koinViewModel(),
    isBackButtonVisible: Boolean = false,
    onProfileClick: () -> Unit,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // This starts as false until the flow emits, so on the first frame the profile icon is hidden
    // and the end padding is baseline.
    val hasProfileMenu by topBarViewModel.hasProfileMenu.collectAsState(initial = false)
    val searchBarMode by searchViewModel.searchBarMode.collectAsState()

    // This is null when the context does not resolve to a ComponentActivity, and then the back
    // arrow does nothing outside search.
    val activity = LocalContext.current.findActivity() as? ComponentActivity

    // The state is keyed on both inputs, so it is rebuilt whenever either changes. For example, a
    // closed mode with no back button gives false, which hides the arrow and restores the start
    // padding.
    val showSearchBar = remember(searchBarMode, isBackButtonVisible) {
        mutableStateOf(searchBarMode.isOpened || isBackButtonVisible)
    }

    // Closes the search bar and resets the query and the result list position
    fun onSearchClose() {
        searchViewModel.updateSearchBarMode(SearchBarModeItem.Closed)
        searchViewModel.setQuery("")
        // A fresh LazyListState makes the next result list start scrolled to the top.
        searchViewModel.searchResultListState = LazyListState()
    }

    Row(
        modifier = modifier
            .height(SQTheme.dimensions.topBarHeight)
            .zIndex(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(
            visible = showSearchBar.value
        ) {
            IconButton(
                modifier = Modifier.padding(start = SQTheme.spacings.xSmall),
                onClick = {
                    if (searchBarMode.isOpened) {
                        // Inside search, the button steps back to the recorded previous mode and
                        // closes search entirely only when there is none. Outside search, it hands
                        // the press to the activity's back dispatcher.
                        searchBarMode.previousMode?.let { previousMode ->
                            searchViewModel.updateSearchBarMode(previousMode)
                        } ?: onSearchClose()
                    } else activity?.onBackPressedDispatcher?.onBackPressed()
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.sq_ic_back_arrow),
                    contentDescription = stringResource(R.string.sq_go_back)
                )
            }
        }

        // The start padding drops to zero while the arrow is shown, so the box sits right after
        // it. Otherwise, baseline spacing separates the box from the screen edge.
        val searchBoxPaddingStart by animateDpAsState(
            targetValue = if (showSearchBar.value) 0.dp else SQTheme.spacings.baseline,
            label = "search_box_padding_start"
        )

        // The padding is zero when a profile menu exists or search is open. With no profile menu
        // and search closed, it is baseline spacing against the screen edge.
        val searchBoxPaddingEnd by animateDpAsState(
            targetValue = if (hasProfileMenu || searchBarMode.isOpened) 0.dp else SQTheme.spacings.baseline,
            label = "search_box_padding_end"
        )

        // weight(1f) gives the search bar whatever width the arrow and profile icon leave, so it
        // grows as they hide.
        SearchBar(
            modifier = Modifier
                .weight(1f)
                .padding(start = searchBoxPaddingStart, end = searchBoxPaddingEnd),
            searchViewModel = searchViewModel,
            currentMode = searchBarMode,
            onModeChanged = { searchViewModel.updateSearchBarMode(it) },
            onSearchClose = ::onSearchClose
        )

        // The icon hides during search, which together with the zero end padding lets the search
        // bar take the full width.
        AnimatedVisibility(
            visible = hasProfileMenu && !searchBarMode.isOpened
        ) {
            ProfileIcon(
                modifier = Modifier.fillMaxHeight(),
                hasGlobalCommunications = globalCommunicationsViewModel.showGlobalCommunications.collectAsState(false).value,
                onClick = onProfileClick
            )
        }
    }

    AnimatedVisibility(
        searchBarMode.isOpened,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        // The overlay starts below the bar height, so the bar stays tappable. A tap only sets the
        // mode to Closed, keeping the query and list position, unlike onSearchClose, and the null
        // indication shows no ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = SQTheme.dimensions.topBarHeight)
                .background(SQTheme.colors.overlay)
                .clickable(interactionSource, null) {
                    searchViewModel.updateSearchBarMode(SearchBarModeItem.Closed)
                }
        )
    }

    AnimatedVisibility(
        visible = searchBarMode.isOpened,
        enter = fadeIn().plus(expandVertically()),
        exit = shrinkVertically().plus(fadeOut())
    ) {
        if (searchBarMode.isOpened) {
            // The top padding puts the popup one small spacing below the bar. A history item
            // restores its product type and query, then shows the main results with the keyboard
            // hidden.
            SearchPopup(
                searchViewModel = searchViewModel,
                searchBarMode = searchBarMode,
                modifier = Modifier
                    .padding(
                        start = SQTheme.spacings.baseline,
                        end = SQTheme.spacings.baseline,
                        top = SQTheme.dimensions.topBarHeight + SQTheme.spacings.small
                    )
                    .fillMaxWidth(),
                onHistoryItemClicked = {
                    searchViewModel.setSearchType(it.productType)
                    searchViewModel.setQuery(it.query)
                    searchViewModel.updateSearchBarMode(SearchBarModeItem.DisplayMainResultsWithoutIme)
                },
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick
            )
        }
    }
}
