/*
 * Shows the cryptocurrency quotes in the market section, using a QuotesListViewModel that Koin
 * creates for the Cryptocurrencies list type. CryptoPill collects the view model's UI state and
 * passes it to UpdateableContent along with a refresh callback. The resulting quotes data is
 * rendered as a QuotesList inside a card. The header gets the same view model, so its sort menu
 * and display filter work on the instance that feeds the list. Quote and trade taps are reduced to
 * the quote's key before they reach the caller.
 */
package com.mivetix.android.framework.market.crypto.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.quotes.ui.QuotesList
import com.mivetix.android.framework.market.root.ui.CryptoDisplayFilter
import com.mivetix.android.framework.market.root.ui.SortMenu
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * CryptoPill is used to display the pill in Crypto page of the market section. The Pill displays
 * the cryptocurrency quotes.
 */
@Composable
fun CryptoPill(
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    quotesListViewModel: QuotesListViewModel = koinViewModel {
        // If a caller passes its own view model, this default is not used, and the list type is
        // whatever that caller chose.
        parametersOf(
            QuotesListTypeItem.Cryptocurrencies
        )
    }
) {
    // While this composable is in composition, a system back press calls onBackPressed instead of
    // the default back handling.
    BackHandler(onBack = onBackPressed)

    // state is UiState.Loading until the flow first emits, and collection pauses while the
    // lifecycle is below STARTED.
    val state by quotesListViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)
    TrackerEffect(
        item = TrackerScreenItem.Market.Quotes.Cryptocurrencies
    )
    UpdateableContent(
        uiState = state,
        modifier = modifier,
        onRefresh = { quotesListViewModel.refreshQuotes() }
    ) { quotesData ->
        Card(
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation()
        ) {
            // The header is built from the same quotesData, so the sort menu shows only when that
            // data is a QuotesDataItem.QuotesList.
            QuotesList(
                data = quotesData,
                header = {
                    CryptoPillHeader(
                        quotesListViewModel = quotesListViewModel,
                        quotesData = quotesData
                    )
                },
                onSortingMethodChanged = { sortingMethod ->
                    quotesListViewModel.setSortingMethod(sortingMethod)
                },
                onQuoteClick = { onQuoteClick(it.key) },
                onTradeClick = { onTradeClick(it.key) }
            )
        }
    }
}

/**
 * Places the crypto title and an optional sort menu in one row, with the display filter beneath,
 * on the container background with baseline padding at the sides and bottom.
 */
@Composable
internal fun CryptoPillHeader(
    modifier: Modifier = Modifier,
    quotesListViewModel: QuotesListViewModel,
    quotesData: QuotesDataItem
) {
    Column(
        modifier
            .background(SQTheme.colors.container)
            .padding(horizontal = SQTheme.spacings.baseline)
            .padding(bottom = SQTheme.spacings.baseline),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // weight(1f) lets the title take the row's free width, which pushes the sort menu to
            // the end; alignByBaseline on both keeps their text baselines level despite the
            // title's top padding.
            ContainerTitle(
                title = stringResource(R.string.sq_market_crypto),
                modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .weight(1f)
                    .alignByBaseline()
            )

            // hide the sort menu when the loading spinner is displayed
            if (quotesData is QuotesDataItem.QuotesList) {
                SortMenu(
                    quotesListViewModel,
                    Modifier
                        .padding(start = SQTheme.spacings.small)
                        .alignByBaseline()
                )
            }
        }
        // Gets the same view model instance the list renders from.
        CryptoDisplayFilter(quotesListViewModel)
    }
}
