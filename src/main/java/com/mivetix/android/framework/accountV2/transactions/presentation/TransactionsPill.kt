/*
 * Renders an account's transactions section in Compose: a refreshable pill, a header with a title
 * and filter button, and a net amount block with a date range and a horizontal list of totals.
 * TransactionsPill gets a TransactionsViewModel from Koin, parameterised by the filters, and
 * collects its UI state. It passes that view model, the UiStateViewModel and a coroutine scope to
 * TransactionsPillLazyColumn, so the list works against the same instances. The header's filter
 * button opens a bottom sheet through the UiStateViewModel, using a scope tied to the composition.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersItem
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.FilterButton
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

private const val NET_AMOUNT_BACKGROUND_ALPHA = 0.08f

/**
 * transactionsFilters is only read by the default Koin lookup, so a caller that supplies its own
 * transactionsViewModel has its filters ignored here.
 */
@Composable
public fun TransactionsPill(
    modifier: Modifier = Modifier,
    transactionsFilters: TransactionsFiltersItem = TransactionsFiltersItem(),
    transactionsViewModel: TransactionsViewModel = koinViewModel(parameters = { parametersOf(transactionsFilters) }),
    uiStateViewModel: UiStateViewModel = koinViewModel(),
    onQuoteClick: (quoteId:String) -> Unit,
) {
    // Starting from Loading means the first frame shows the loading state before the flow emits,
    // and collection follows the lifecycle rather than running while the screen is stopped.
    val state by transactionsViewModel.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)
    // This scope is cancelled when the pill leaves composition, so work launched through it does
    // not outlive the screen.
    val coroutine = rememberCoroutineScope()

    TrackerEffect(item = TrackerScreenItem.Account.Transactions)

    // Pull-to-refresh calls refreshTransactions on the same view model whose state is shown, and
    // the content lambda receives the data carried by that state.
    UpdateableContent(
        uiState = state,
        modifier = modifier,
        onRefresh = transactionsViewModel::refreshTransactions,
    ) { data ->
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SQTheme.spacings.baseline,
                    vertical = 0.dp,
                ),
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation()
        ) {
            TransactionsPillLazyColumn(
                transactions = data,
                transactionsViewModel = transactionsViewModel,
                uiStateViewModel = uiStateViewModel,
                onQuoteClick = onQuoteClick,
                coroutineScope = coroutine
            )
        }
    }
}

@Composable
internal fun TransactionsHeader(
    modifier: Modifier = Modifier,
    transactionsViewModel: TransactionsViewModel,
    uiStateViewModel: UiStateViewModel
) {
    // Each header composition holds its own scope and passes it to showBottomSheetDialog to drive
    // the sheet.
    val coroutine = rememberCoroutineScope()

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        ContainerTitle(
            title = stringResource(R.string.sq_transactions)
        )
        FilterButton(
            onClick = {
                uiStateViewModel.showBottomSheetDialog(coroutine) {
                    // TransactionFiltersContent returns a function that is called at once with the
                    // sheet's receiver, so the filters render in the sheet and act on the header's
                    // view model.
                    TransactionFiltersContent(
                        transactionsViewModel = transactionsViewModel,
                    )(this)
                }
            },
        )
    }
}

@Composable
internal fun TransactionNetAmountItem(
    modifier: Modifier = Modifier,
    amount: TransactionListItem.NetAmount
) {
    // The outer column stacks the date block above the scrolling row of totals.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.sq_transactions_date_range_header),
                color = SQTheme.colors.core03,
                style = SQTheme.typography.footnoteRegular
            )
            // Shows the two dates as their string forms joined by " - ", with a small gap below
            // the header label.
            Text(
                text = "${amount.dateFrom} - ${amount.dateTo}",
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = SQTheme.spacings.small,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                style = SQTheme.typography.footnoteRegular
            )
        }
        // Content padding keeps the first and last totals aligned with the baseline inset of the
        // date block, while items can still scroll to the edges.
        LazyRow(
            contentPadding = PaddingValues(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small
            ),
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small)
        ) {
            // Items are created by count, and each slot gets the whole list and its index. For
            // example, three totals give indices 0, 1 and 2, and an empty list leaves only the
            // date block.
            items(amount.totalNetAmount.size) { index -> NetAmountItemContent(amount.totalNetAmount)(this, index) }
        }
    }
}
