/*
 * Shows the transactions pill for a back stack entry with a back button in the top bar.
 * Transactions are filtered from a fixed start instant and, when the entry carries a stock key, by
 * that stock's ISIN. Tapping a quote navigates to its detail screen.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.accountV2.transactions.presentation.TransactionsPill
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersItem
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

internal class TransactionsPillDestination(
    private val uiStateViewModel: UiStateViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {

        uiStateViewModel.updateUiState(includeBackButtonInTopBar = true)

        // If the arguments bundle is null or the STOCK_KEY argument is absent, the item is null,
        // so isin is null and the filter has no instrument restriction.
        val stockKeyItem =
            backStackEntry.arguments?.getString("STOCK_KEY")
                ?.let { stockKey ->
                    StockKeyItem.fromStockKey(stockKey = stockKey)
                }

        // The start instant is in epoch milliseconds: 631152000 seconds times 1000.
        TransactionsPill(
            transactionsFilters = TransactionsFiltersItem(
                // 1990-01-01T00:00:00Z
                startInstantUTC = 631152000000L,
                isin = stockKeyItem?.isin
            ),
            onQuoteClick = QuoteDetailNavigateAction(navController = navController)
        )
    }
}
