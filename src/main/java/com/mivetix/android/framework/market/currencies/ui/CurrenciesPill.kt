/*
 * Shows the currencies quotes screen: a quotes list inside a top-rounded card, with a header, and
 * a conversion-calculator button that slides in and out over the list. The screen's state comes
 * from a QuotesListViewModel that Koin creates with the Currencies list type. That state is
 * collected into UpdateableContent, which hands the loaded data to the list and reports refresh
 * and scroll events. Refreshes and sort changes go back to the same view model, and quote and
 * trade taps pass out only the item's key. The header gets that same view model instance, so its
 * sort menu acts on the list shown below it.
 */
package com.mivetix.android.framework.market.currencies.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SqIcons
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.quotes.ui.QuotesList
import com.mivetix.android.framework.market.root.ui.SortMenu
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun CurrenciesPill(
    onQuoteClick: (String) -> Unit,
    onRateCalculatorClick: () -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    quotesListViewModel: QuotesListViewModel = koinViewModel<QuotesListViewModel> { parametersOf(QuotesListTypeItem.Currencies) }
) {
    BackHandler(false) { onBackPressed() }
    // Until the flow first emits, the screen renders Loading, and collection follows the
    // lifecycle, so no updates are read while the screen is not at least started.
    val modelState = quotesListViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)
    // rememberSaveable keeps the button's visibility across configuration changes, and the button
    // starts out visible.
    var showRateCalculatorButton by rememberSaveable { mutableStateOf(true) }

    TrackerEffect(TrackerScreenItem.Market.Quotes.Currencies.List)

    // The Boolean from onScrollDown (true while scrolling towards the top) sets whether the
    // calculator button is shown.
    UpdateableContent(
        uiState = modelState.value,
        modifier = modifier,
        onRefresh = { quotesListViewModel.refreshQuotes() },
        onScrollDown = { showRateCalculatorButton = it },
    ) { quotesListUiState ->
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            Card(
                shape = SQTheme.shapes.rectangleTopRounded,
                elevation = CardDefaults.noElevation()
            ) {
                // The list gets the unwrapped data from UpdateableContent, not the UiState
                // wrapper, and both tap callbacks reduce the tapped item to its key string.
                QuotesList(
                    data = quotesListUiState,
                    onSortingMethodChanged = { quotesListViewModel.setSortingMethod(it) },
                    onQuoteClick = { onQuoteClick(it.key) },
                    onTradeClick = { onTradeClick(it.key) },
                    header = {
                        CurrenciesPillHeader(
                            quotesListViewModel = quotesListViewModel,
                            quotesData = quotesListUiState
                        )
                    }
                )
            }
            // The bottom padding of bottomBarElevationHeight keeps the button above the bottom
            // bar, and the BottomEnd alignment inside the full-height Box pins it to the lower
            // right.
            androidx.compose.animation.AnimatedVisibility(
                visible = showRateCalculatorButton,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight),
                enter = slideInVertically { it / 2 },
                exit = slideOutVertically { it / 2 },
            ) {
                // The height is fixed from the theme, so the button keeps the same size whatever
                // the length of the translated title.
                ExtendedFloatingActionButton(
                    text = { Text(stringResource(id = R.string.sq_conversion_calculator_title)) },
                    onClick = onRateCalculatorClick,
                    modifier = Modifier.height(SQTheme.dimensions.floatingActionButtonHeight),
                    icon = { Icon(SqIcons.ConversionCalculator, null) },
                    backgroundColor = SQTheme.colors.core02,
                    contentColor = SQTheme.colors.core08
                )
            }

        }
    }

}

/**
 * Draws the list header: the currencies title takes all spare width, and a sort menu follows it
 * only once quote data has loaded as a list.
 */
@Composable
fun CurrenciesPillHeader(
    modifier: Modifier = Modifier,
    quotesListViewModel: QuotesListViewModel,
    quotesData: QuotesDataItem
) {
    Row(
        modifier = modifier
            .background(SQTheme.colors.container)
            .padding(horizontal = SQTheme.spacings.baseline),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) pushes the sort menu to the row's end, and alignByBaseline on both children
        // lines up their text baselines, which overrides the row's Top alignment for these two
        // items.
        ContainerTitle(
            title = stringResource(R.string.sq_market_currencies),
            modifier = Modifier
                .padding(top = SQTheme.spacings.baseline)
                .weight(1f)
                .alignByBaseline()
        )
        // For any other QuotesDataItem variant, the row shows only the title, because the sort
        // menu has no list to sort.
        if (quotesData is QuotesDataItem.QuotesList) {
            SortMenu(
                quotesListViewModel = quotesListViewModel,
                modifier = Modifier
                    .padding(start = SQTheme.spacings.small)
                    .alignByBaseline()
            )
        }
    }
}
