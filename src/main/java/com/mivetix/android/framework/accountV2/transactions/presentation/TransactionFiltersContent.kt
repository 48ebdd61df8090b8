/*
 * Shows TransactionFilters seeded from the view model's current filters, and writes each user
 * change back before reloading.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class TransactionFiltersContent(
    private val transactionsViewModel: TransactionsViewModel
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        TransactionFilters(
            transactionFilters = transactionsViewModel.getTransactionsFilters(),
            onTransactionFiltersUpdated = { transactionsFilters ->
                transactionsViewModel.updateTransactionsFilter(transactionsFilters)
                transactionsViewModel.refreshTransactions()
            }
        )
    }
}
