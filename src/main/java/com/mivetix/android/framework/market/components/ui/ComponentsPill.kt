/*
 * Shows a quotes list for the components of indices, with a header for switching between component
 * lists and for sorting. ComponentsPill waits for ComponentsViewModel's default list and builds a
 * QuotesListViewModel from it. It reports a tracker screen for the current list type and draws the
 * quotes inside a refreshable container. ComponentPillHeader reads and assigns that same view
 * model's listType, so the pill menu and the list share one selection.
 */
package com.mivetix.android.framework.market.components.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.PillMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.quotes.ui.QuotesList
import com.mivetix.android.framework.market.root.ui.SortMenu
import com.mivetix.android.framework.market.root.ui.componentsTrackerScreen
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ComponentsPill(
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    componentsViewModel: ComponentsViewModel = koinViewModel()
) {
    // Registered before the early return below, so the back press still reaches onBackPressed
    // while the default list is null and nothing else is drawn.
    BackHandler(onBack = onBackPressed)
    // Nothing is shown until the default list is known
    val list = componentsViewModel.defaultList.collectAsStateWithLifecycle().value ?: return
    // The default list is passed to Koin as a parameter for building the QuotesListViewModel.
    val vm: QuotesListViewModel = koinViewModel { parametersOf(list) }
    // Starting from UiState.Loading gives UpdateableContent a state to draw before the view
    // model's flow emits for the first time.
    val state: State<UiState<QuotesDataItem>> = vm.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)

    // The tracker item is built from the view model's listType as read during this composition.
    TrackerEffect(item = componentsTrackerScreen(vm.listType))
    // Pull-to-refresh is wired to vm::refreshQuotes, and the trailing lambda is handed the
    // QuotesDataItem that the container takes from the state.
    UpdateableContent(
        uiState = state.value,
        modifier = modifier,
        onRefresh = vm::refreshQuotes
    ) { quotesData ->
        Card(
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation()
        ) {
            Column {
                // Starts as an empty list, so the pill menu in the header has no items until the
                // view model's components flow emits.
                val componentsList by vm.componentsList.collectAsState(emptyList())
                // Quote and trade clicks forward only the item's key to the screen's callbacks,
                // and sort changes go straight to the view model.
                QuotesList(
                    data = quotesData,
                    header = {
                        ComponentPillHeader(
                            quotesListViewModel = vm,
                            quotesData = quotesData,
                            componentsList = componentsList
                        )
                    },
                    onSortingMethodChanged = vm::setSortingMethod,
                    onQuoteClick = { onQuoteClick(it.key) },
                    onTradeClick = { onTradeClick(it.key) }
                )
            }
        }
    }
}

@Composable
fun ComponentPillHeader(
    modifier: Modifier = Modifier,
    quotesListViewModel: QuotesListViewModel,
    quotesData: QuotesDataItem,
    componentsList: List<QuotesListTypeItem>
) {
    Column(
        modifier = modifier.background(color = SQTheme.colors.container)
            .padding(bottom = SQTheme.spacings.baseline),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val indicesTitle = stringResource(
                id = R.string.sq_market_crypto_components_of_indices
            )
            // weight(1f) lets the title take all width the sort menu leaves, and alignByBaseline
            // on both children lines up their text baselines.
            ContainerTitle(
                title = indicesTitle,
                modifier = Modifier.padding(top = SQTheme.spacings.baseline)
                    .weight(1f)
                    .alignByBaseline()
            )
            // The sort menu is shown only when the data is the QuotesList variant, so other
            // QuotesDataItem cases get a header without sorting.
            if (quotesData is QuotesDataItem.QuotesList) {
                SortMenu(
                    quotesListViewModel,
                    modifier = Modifier.padding(start = SQTheme.spacings.small)
                        .alignByBaseline()
                )
            }
        }
        // The label and leading icon come from the currently selected list type. Choosing a pill
        // assigns that item to the view model's listType, which is also the value passed back in
        // as selectedItem.
        PillMenu(
            items = componentsList,
            itemToStringMapper = { stringResource(it.labelRes) },
            selectedItem = quotesListViewModel.listType,
            label = stringResource(quotesListViewModel.listType.labelRes),
            leadingIcon = painterResource(quotesListViewModel.listType.iconRes),
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            onItemSelected = { quotesListViewModel.listType = it }
        )
    }
}
