/*
 * Shows the indices quote list inside a top-rounded card with no elevation, for use in a pill. The
 * view model is resolved through Koin with the Indices list type, so the sort menu in the header
 * and the list share one instance. Its UI state is collected lifecycle-aware and handed to
 * UpdateableContent, whose content lambda receives the quote data. The header pairs a title with a
 * sort menu when the data is a quotes list.
 */
package com.mivetix.android.framework.market.indices.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import com.mivetix.android.framework.market.root.ui.SortMenu
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem

/**
 * Top Indices content when used in a Pill
 */
@Composable
fun IndicesPill(
    onQuoteClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    quotesListViewModel: QuotesListViewModel = koinViewModel { parametersOf(QuotesListTypeItem.Indices) },
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit
) {
    // While this composable is in composition, system back presses are intercepted and passed to
    // the caller instead of the default back behaviour.
    BackHandler {
        onBackPressed()
    }

    // Starting from Loading means the first frame has a state before the view model's flow emits;
    // collection pauses while the lifecycle is below STARTED.
    val state by quotesListViewModel.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)

    TrackerEffect(TrackerScreenItem.Market.Quotes.Indices)

    // A pull to refresh asks the view model to reload, which updates the state collected above.
    UpdateableContent(uiState = state, modifier = modifier, onRefresh = { quotesListViewModel.refreshQuotes() }) { quotesData ->
        Card(shape = SQTheme.shapes.rectangleTopRounded, elevation = CardDefaults.noElevation()) {
            // Click callbacks reduce a quote to its key string. Sort changes go back to the view
            // model, which is the same instance the header's SortMenu reads.
            QuotesList(
                data = quotesData,
                header = { IndicesPillHeader(quotesListViewModel = quotesListViewModel, quotesData = quotesData) },
                onSortingMethodChanged = { method -> quotesListViewModel.setSortingMethod(method) },
                onQuoteClick = { quote -> onQuoteClick.invoke(quote.key) },
                onTradeClick = { quote ->
                    onTradeClick(
                        quote.key
                    )
                }
            )
        }
    }
}

/**
 * The title takes all leftover width through weight(1F). Both children use alignByBaseline, so
 * their text lines up on a shared baseline even though the row aligns to Top.
 */
@Composable
internal fun IndicesPillHeader(
    modifier: Modifier = Modifier,
    quotesListViewModel: QuotesListViewModel,
    quotesData: QuotesDataItem
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(SQTheme.colors.container)
            .padding(horizontal = SQTheme.spacings.baseline),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ContainerTitle(
            title = stringResource(R.string.sq_market_indices),
            modifier = Modifier
                .padding(top = SQTheme.spacings.baseline)
                .weight(1F)
                .alignByBaseline()
        )
        // The sort menu appears only for the QuotesList variant. Any other QuotesDataItem leaves
        // the title alone in the row.
        when (quotesData) {
            is QuotesDataItem.QuotesList -> SortMenu(
                quotesListViewModel = quotesListViewModel,
                modifier = Modifier
                    .padding(start = SQTheme.spacings.small)
                    .alignByBaseline()
            )
            else -> {
            }
        }
    }
}
