/*
 * Click handler that narrows the transaction list to the stock key of the transaction captured at
 * construction.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem

/**
 * Apply filter based on the stockKey
 */
internal class FilterByStockKey(
    private val transactionsViewModel: TransactionsViewModel,
    private val transaction: TransactionListItem
) : (TransactionListItem.Transaction) -> Unit {
    override fun invoke(it: TransactionListItem.Transaction) {
        // The clicked argument is ignored and the captured item is cast instead, so a
        // non-Transaction capture throws ClassCastException here.
        transactionsViewModel.updateTransactionsFilter(
            stockKey = (transaction as TransactionListItem.Transaction).stockKey
        )
    }
}
