/*
 * Renders the cryptocurrency transactions list with a date-range filter, pull-to-refresh content
 * and per-transaction detail sheets. The pill collects the ui state of
 * CryptoTransactionsViewModel, hands it to UpdateableContent, and for loaded content draws
 * CryptocurrenciesDateFilter above a LazyColumn of transactions. Every new state value also makes
 * CryptocurrenciesTabViewModel update its last-updated time. The filter shows the range held in
 * the loaded filters item, and a range picked in the date picker is written back through
 * setCryptoTransactionsFilters before refresh is called.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.accountV2.common.presentation.AccountTransactionItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.root.presentation.CryptocurrenciesTabViewModel
import com.mivetix.android.framework.accountV2.transactions.presentation.model.CryptoTransactionsFiltersItem
import com.mivetix.android.framework.common.extensions.itemBottomRounded
import com.mivetix.android.framework.common.ui.itemsBottomRounded
import com.mivetix.android.framework.common.extensions.showDatePicker
import com.mivetix.android.framework.common.extensions.toFormattedDate
import com.mivetix.android.framework.common.ui.FilterDisplayButton
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.LocalFragmentManager
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Both view models default to Koin-provided instances, but the tab view model must be passed in by
 * the caller.
 */
@Composable
fun CryptocurrenciesTransactionsPill(
    modifier: Modifier = Modifier,
    onQuoteClick: (String) -> Unit,
    transactionsViewModel: CryptoTransactionsViewModel = koinViewModel(),
    cryptocurrenciesViewModel: CryptocurrenciesTabViewModel,
    uiStateViewModel: UiStateViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // While this composable is in the composition, system back presses are intercepted and handed
    // to onBackPressed.
    BackHandler {
        onBackPressed.invoke()
    }
    // Until the flow emits, the screen starts from Loading, and collection pauses while the
    // lifecycle is below its active state.
    val uiState by transactionsViewModel.uiState.collectAsStateWithLifecycle(
        initialValue = UiState.Loading,
    )
    val coroutineScope = rememberCoroutineScope()

    // Update cryptocurrency tab timestamp
    LaunchedEffect(uiState) {
        // The effect is keyed on uiState, so it runs on first composition and again whenever a
        // state unequal to the previous one arrives.
        cryptocurrenciesViewModel.updateLastUpdatedTime()
    }

    // The content lambda receives the loaded item, whose filters feed the date button and whose
    // transactions feed the list; refresh is delegated to the transactions view model.
    UpdateableContent(
        uiState = uiState,
        modifier = modifier,
        onRefresh = { transactionsViewModel.refresh() },
    ) { item ->
        CryptocurrenciesDateFilter(
            modifier =
                Modifier
                    .padding(SQTheme.spacings.baseline)
                    .align(Alignment.Start),
            transactionsViewModel = transactionsViewModel,
            cryptoTransactionsFiltersItem = item.filters,
        )
        LazyColumn {
            val transactions = item.transactions
            // An empty list yields one rounded placeholder row instead of transaction rows.
            if (transactions.isEmpty()) {
                itemBottomRounded(
                    contentType = "NoTransactionsText",
                    horizontalPaddingToRemove = 0.dp,
                ) {
                    NoTransactionsText()
                }
            } else {
                // Clicking a row requires transaction.stockKey to be non-null; otherwise
                // checkNotNull throws IllegalStateException.
                itemsBottomRounded(items = transactions) { transaction ->
                    AccountTransactionItem(
                        transaction = transaction,
                        onTransactionClick = {
                            onQuoteClick(checkNotNull(transaction.stockKey).stockKeyFormatted)
                        },
                        onTransactionDetailsClick = {
                            uiStateViewModel.showBottomSheetDialog(coroutineScope = coroutineScope) {
                                // The sheet is launched in the composition-bound coroutine scope,
                                // so that work is cancelled if this screen leaves the composition.
                                TransactionDetails(transaction = transaction)
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Shows the current filter range on a button and opens a range picker preset to that range.
 */
@Composable
fun CryptocurrenciesDateFilter(
    modifier: Modifier = Modifier,
    transactionsViewModel: CryptoTransactionsViewModel,
    cryptoTransactionsFiltersItem: CryptoTransactionsFiltersItem,
) {
    Box(
        modifier = modifier,
    ) {
        val fragmentManager = LocalFragmentManager.current
        val startDateButton = cryptoTransactionsFiltersItem.startInstantUTC.toFormattedDate()
        val endDateButton = cryptoTransactionsFiltersItem.endInstantUTC.toFormattedDate()
        // With formatted dates such as 01/02 and 05/02, the button text becomes "01/02 - 05/02".
        val period = "$startDateButton - $endDateButton"

        FilterDisplayButton(
            onClick = {
                fragmentManager
                    .showDatePicker(
                        Pair(
                            cryptoTransactionsFiltersItem.startInstantUTC,
                            cryptoTransactionsFiltersItem.endInstantUTC,
                        ),
                    ) { startInstantUTC, endInstantUTC ->
                        transactionsViewModel.setCryptoTransactionsFilters(
                            startDate = startInstantUTC,
                            endDate = endInstantUTC,
                        )
                        // The new range is stored first and the reload is requested afterwards, in
                        // that order.
                        transactionsViewModel.refresh()
                    }
            },
            selectedValue = period,
        )
    }
}
