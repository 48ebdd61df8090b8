/*
 * Shows a shares quote list driven by one QuotesListViewModel, with a header for picking a market
 * and a list type. SharesPill collects the view model's uiState and hands it to UpdateableContent,
 * which renders QuotesList with the loaded data and SharesPillHeader on top. The header reads the
 * view model's marketSettings and sharesListTypes flows, and it writes the user's picks back
 * through setMarket and the listType property. The tracker screen item is derived from that same
 * listType.
 */
package com.mivetix.android.framework.market.shares.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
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
import com.mivetix.android.framework.common.ui.SegmentedControl
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.quotes.ui.QuotesList
import com.mivetix.android.framework.market.root.ui.sharesTrackerScreen
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.MarketItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.MarketSettingsItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Quote and trade clicks pass only the clicked item's key to the caller's callbacks.
 */
@Composable
fun SharesPill(
    onQuoteClick: (key: String) -> Unit,
    modifier: Modifier = Modifier,
    quotesListViewModel: com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel = koinViewModel {
        // The default view model comes from Koin with Movers as its start list type; callers can
        // inject another instance.
        parametersOf(QuotesListTypeItem.Movers)
    },
    onTradeClick: (key: String) -> Unit,
    onBackPressed: () -> Unit
) {

    // While this composable is in the composition, it catches system back presses and routes them
    // to onBackPressed instead of the default activity handling.
    BackHandler {
        onBackPressed()
    }

    // The state starts as Loading until the first emission. Collection pauses when the lifecycle
    // drops below STARTED.
    val state by quotesListViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)

    // The tracker item is built from the current listType, so a segment change gives a new screen
    // item on recomposition.
    TrackerEffect(
        item = sharesTrackerScreen(quotesListViewModel.listType)
    )

    // Pull-to-refresh calls refreshQuotes on the same view model that supplies the state.
    UpdateableContent(
        uiState = state,
        modifier = modifier,
        onRefresh = quotesListViewModel::refreshQuotes
    ) { data ->

        Card(
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation()
        ) {

            // Unlike uiState, this collection is not lifecycle-aware. Until the first emission the
            // list is empty, so SegmentedControl gets no values.
            val sharesListTypes by quotesListViewModel.sharesListTypes.collectAsState(emptyList())
            // Until marketSettings emits, the header shows SWITZERLAND with an empty market list
            // for the PillMenu.
            val marketSettings by quotesListViewModel.marketSettings.collectAsState(MarketSettingsItem(emptyList(), MarketItem.SWITZERLAND))

            QuotesList(
                data = data,
                header = {
                    SharesPillHeader(
                        quotesListViewModel = quotesListViewModel,
                        marketData = marketSettings,
                        selectableListTypes = sharesListTypes
                    )
                },
                onQuoteClick = { onQuoteClick(it.key) },
                onTradeClick = { onTradeClick(it.key) }
            )
        }
    }
}

/**
 * Lays out a title with a market PillMenu in one row, then a full-width SegmentedControl for list
 * types.
 */
@Composable
private fun SharesPillHeader(
    modifier: Modifier = Modifier,
    quotesListViewModel: QuotesListViewModel,
    marketData: MarketSettingsItem,
    selectableListTypes: List<QuotesListTypeItem>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .background(SQTheme.colors.container)
            .padding(bottom = SQTheme.spacings.baseline)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(bottom = SQTheme.spacings.baseline),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title all the spare width, which pushes the PillMenu to the
            // end. alignByBaseline on both lines up their text baselines.
            ContainerTitle(
                stringResource(R.string.sq_market_daily_top_by),
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .weight(1f)
                    .alignByBaseline()
            )
            PillMenu(
                items = marketData.markets,
                itemToStringMapper = { stringResource(it.labelRes) },
                selectedItem = marketData.selectedMarket,
                label = stringResource(marketData.selectedMarket.labelRes),
                modifier = Modifier
                    .padding(start = SQTheme.spacings.small)
                    .alignByBaseline(),
                leadingIcon = key(marketData.selectedMarket.iconRes) {
                    // Keying on iconRes rebuilds the painter whenever the selected market's icon
                    // resource changes.
                    painterResource(marketData.selectedMarket.iconRes)
                },
                onItemSelected = {
                    quotesListViewModel.setMarket(it)
                }
            )
        }

        // The selection is read straight from listType and written back by assignment. The tracker
        // effect in SharesPill also reads this property.
        SegmentedControl(
            values = selectableListTypes,
            valueToStringMapper = { item -> stringResource(item.labelRes) },
            selectedValue = quotesListViewModel.listType,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            onValueSelected = {
                quotesListViewModel.listType = it
            }
        )
    }
}
