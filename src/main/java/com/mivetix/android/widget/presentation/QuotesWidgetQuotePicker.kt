/*
 * Builds the screen for picking a widget's quote. It stacks a top bar, a card listing quotes, and
 * a search popup with a dimming overlay over the card. Every part reads the same SearchViewModel's
 * searchBarMode, so the bar, overlay and popup switch together whenever that mode opens or closes.
 * A chosen QuoteItem from the card or the popup leaves through onQuoteClick, and the remove action
 * sends null through the same callback. closeSearchBar resets the mode, the query and the results'
 * scroll state in one step.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import com.mivetix.android.framework.search.main.ui.SearchBar
import com.mivetix.android.framework.search.main.ui.SearchPopup
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Hosts the picker. onQuoteClick gets a QuoteItem when one is picked, or null when the user
 * removes the current quote, and only the editing top bar offers removal.
 */
@Composable
internal fun QuotesWidgetQuotePicker(
    isEditing: Boolean,
    modifier: Modifier = Modifier,
    quotesWidgetQuotePickerViewModel: QuotesWidgetQuotePickerViewModel = koinViewModel(),
    searchViewModel: SearchViewModel = koinViewModel(),
    onQuoteClick: (QuoteItem?) -> Unit,
    onBackClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The lambda is remembered with onQuoteClick as its key, so it is rebuilt only when that
        // callback changes. Calling it maps the remove action to onQuoteClick(null).
        val removeQuoteClick = remember(onQuoteClick) { { onQuoteClick(null) } }

        QuotePickerTopBar(
            isEditing = isEditing,
            searchViewModel = searchViewModel,
            onSearchResultClick = onQuoteClick,
            onBackClick = onBackClick,
            onRemoveClick = removeQuoteClick,
        )

        // Box draws its children in declaration order. The overlay therefore covers the card, and
        // the popup sits above the overlay.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // This collects the same flow that QuotePickerTopBar collects on its own. Both read
            // the same state, so the bar and the popup open and close together.
            val searchBarMode by searchViewModel.searchBarMode.collectAsState()
            val showSearchBar = searchBarMode.isOpened

            QuotePickerCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline),
                quotesWidgetQuotePickerViewModel = quotesWidgetQuotePickerViewModel,
                onQuoteClick = onQuoteClick,
            )
            // Overlay behind the open search popup
            androidx.compose.animation.AnimatedVisibility(
                visible = showSearchBar,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The overlay fills the Box behind the popup, and tapping it closes search without
                // a ripple because indication is null. It only sets the mode to Closed. Unlike
                // closeSearchBar, it keeps the query and the result list state.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(SQTheme.colors.overlay)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            searchViewModel.updateSearchBarMode(SearchBarModeItem.Closed)
                        },
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = showSearchBar,
                enter = fadeIn() + expandVertically(),
                exit = shrinkVertically() + fadeOut(),
            ) {
                // The popup is composed only while showSearchBar is true. It leaves composition as
                // soon as the mode closes, even though the surrounding AnimatedVisibility is still
                // running its exit transition.
                if (showSearchBar) {
                    SearchPopup(
                        searchViewModel = searchViewModel,
                        searchBarMode = searchBarMode,
                        modifier = Modifier
                            .padding(top = SQTheme.spacings.small)
                            .padding(horizontal = SQTheme.spacings.baseline)
                            .fillMaxWidth(),
                        onHistoryItemClicked = SelectSearchHistoryAction(searchViewModel),
                        onQuoteClick = onQuoteClick,
                    )
                }
            }
        }
    }
}

/**
 * Swaps between two states. While search is closed, it shows the title with remove and search
 * buttons. While search is open, it shows the SearchBar in the actions slot. The navigation button
 * acts in two stages: with search open it first closes search, and with search closed it leaves
 * through onBackClick.
 */
@Composable
private fun QuotePickerTopBar(
    isEditing: Boolean,
    modifier: Modifier = Modifier,
    searchViewModel: SearchViewModel,
    onSearchResultClick: (QuoteItem) -> Unit,
    onBackClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    val searchBarMode by searchViewModel.searchBarMode.collectAsState()
    val showSearchBar = searchBarMode.isOpened

    TopAppBar(
        title = {
            AnimatedVisibility(
                visible = !showSearchBar,
                enter = fadeIn() + expandHorizontally(expandFrom = Alignment.Start),
                exit = fadeOut() + shrinkHorizontally(shrinkTowards = Alignment.Start),
            ) {
                Text(text = stringResource(R.string.text_widget_picker_title))
            }
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = {
                    if (showSearchBar) {
                        // This uses closeSearchBar rather than only a mode change, so reopening
                        // search starts with a fresh query and a fresh results list state.
                        closeSearchBar(searchViewModel)
                    } else {
                        onBackClick()
                    }
                },
            ) {
                Text(text = stringResource(R.string.text_icon_arrow_left))
            }
        },
        actions = {
            AnimatedVisibility(visible = showSearchBar) {
                SearchBar(
                    searchViewModel = searchViewModel,
                    currentMode = searchBarMode,
                    onModeChanged = QuotePickerTopBarModeChange(searchViewModel),
                    onSearchClose = QuotePickerTopBarClose(searchViewModel),
                )
            }
            AnimatedVisibility(
                visible = !showSearchBar,
                enter = scaleIn(),
                exit = scaleOut(),
            ) {
                Row {
                    // The remove button appears only in edit mode, where the widget already holds
                    // a quote that can be cleared.
                    if (isEditing) {
                        IconButton(onClick = onRemoveClick) {
                            Text(text = stringResource(R.string.text_remove_widget_quote))
                        }
                    }
                    // Search hits from the top bar reach the caller through onSearchResultClick.
                    // That is the same onQuoteClick the card and the popup use.
                    IconButton(
                        onClick = QuotePickerTopBarShowHistory(searchViewModel, onSearchResultClick),
                    ) {
                        Text(text = stringResource(R.string.text_widget_picker_search))
                    }
                }
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = AppBarDefaults.noElevation(),
    )
}

/**
 * Lists quotes inside a card that has rounded top corners and no elevation. quotesListViewModel
 * comes from Koin with parameters built by QuotePickerCardParams. UpdateableContent is driven by
 * the custom-lists state, and the quotes-list state is passed into the content builder.
 */
@Composable
private fun QuotePickerCard(
    modifier: Modifier = Modifier,
    quotesWidgetQuotePickerViewModel: QuotesWidgetQuotePickerViewModel,
    quotesListViewModel: QuotesListViewModel = koinViewModel(parameters = QuotePickerCardParams()),
    onQuoteClick: (QuoteItem) -> Unit,
) {
    Card(
        modifier = modifier,
        shape = SQTheme.shapes.rectangleTopRounded,
        elevation = CardDefaults.noElevation(),
    ) {
        // Both flows begin at UiState.Loading until their first emission.
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, which
        // is its default.
        val customLists by quotesWidgetQuotePickerViewModel.getCustomLists()
            .collectAsStateWithLifecycle(initialValue = UiState.Loading)
        // There is no `by` here, so this is kept as a State object and passed on whole. The
        // content reads its current value rather than this composable reading it.
        val quotesListUiState = quotesListViewModel.uiState
            .collectAsStateWithLifecycle(initialValue = UiState.Loading)

        UpdateableContent(
            uiState = customLists,
            content = QuotePickerCardContent(
                quotesWidgetQuotePickerViewModel = quotesWidgetQuotePickerViewModel,
                quotesListViewModel = quotesListViewModel,
                quotesState = quotesListUiState,
                onQuoteClick = onQuoteClick,
            ),
        )
    }
}

/**
 * Closes search in three steps: set the mode to Closed, set the query to an empty string, then
 * assign a new LazyListState. The new state drops the old scroll position, so the next results
 * start at the top.
 */
internal fun closeSearchBar(searchViewModel: SearchViewModel) {
    searchViewModel.updateSearchBarMode(SearchBarModeItem.Closed)
    searchViewModel.setQuery("")
    searchViewModel.searchResultListState = LazyListState()
}
