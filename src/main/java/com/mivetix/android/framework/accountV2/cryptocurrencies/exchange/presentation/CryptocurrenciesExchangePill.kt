/*
 * Shows the cryptocurrency exchange quotes screen. It collects the quotes list view model's state
 * and renders it in a refreshable container, with a filter and sort row above the quotes list.
 * Taps and back presses go to the caller's callbacks. Unless a model is passed in, Koin supplies
 * one built for the cryptocurrencies list type, and each new state makes the tab view model update
 * its last-updated time.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.exchange.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.accountV2.cryptocurrencies.root.presentation.CryptocurrenciesTabViewModel
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.quotes.ui.QuotesList
import com.mivetix.android.framework.market.root.ui.CryptoDisplayFilter
import com.mivetix.android.framework.market.root.ui.SortMenu
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun CryptocurrenciesExchangePill(
    modifier: Modifier = Modifier,
    model: QuotesListViewModel = koinViewModel { parametersOf(QuotesListTypeItem.Cryptocurrencies) },
    cryptocurrenciesViewModel: CryptocurrenciesTabViewModel,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit,
) {
    // While this composable is in composition, system back runs the caller's onBackPressed instead
    // of the default back behaviour.
    BackHandler(
        onBack = onBackPressed
    )

    // Holds Loading until the flow emits, and collection pauses while the lifecycle is below
    // STARTED.
    val state by model.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)
    // Keyed on state, so the effect relaunches for each non-equal state, including the initial
    // Loading.
    LaunchedEffect(state) {
        cryptocurrenciesViewModel.updateLastUpdatedTime()
    }

    UpdateableContent(
        modifier = modifier,
        uiState = state,
        onRefresh = { model.refreshQuotes() },
        scrollVertically = false,
    ) { exchange ->
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both controls get the same model instance that supplies the state rendered here.
                CryptoDisplayFilter(quotesListViewModel = model)
                SortMenu(quotesListViewModel = model)
            }

            // The callbacks receive only each item's key, and sorting changes made in the list go
            // back to the model.
            QuotesList(
                data = exchange,
                onSortingMethodChanged = { model.setSortingMethod(it) },
                onQuoteClick = { onQuoteClick(it.key) },
                onTradeClick = { onTradeClick(it.key) },
            )
        }
    }
}
