/*
 * Builds the lazy list key for each transaction list item.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem

internal object TransactionKey : (Int, TransactionListItem) -> Any {
    override fun invoke(index: Int, transaction: TransactionListItem): Any {
        // A Transaction keys on action + transactionId, while every NetAmount shares its class
        // simple name, so only one NetAmount per list keeps keys unique; the index is unused.
        return when (transaction) {
            is TransactionListItem.Transaction -> transaction.action + transaction.transactionId
            is TransactionListItem.NetAmount -> transaction.javaClass.simpleName
        }
    }
}
