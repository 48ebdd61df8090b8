/*
 * Click handler that hands the captured transaction's formatted stock key to onQuoteClick.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem

internal class TransactionQuoteClick(
    private val transaction: TransactionListItem,
    private val onQuoteClick: (String) -> Unit
) : (TransactionListItem.Transaction) -> Unit {
    /**
     * Does nothing when stockKey or its formatted form is null; the clicked argument is ignored,
     * and a non-Transaction capture throws on the cast.
     */
    override fun invoke(it: TransactionListItem.Transaction) {
        (transaction as TransactionListItem.Transaction).stockKey?.stockKeyFormatted?.let { formatted ->
            onQuoteClick(formatted)
        }
    }
}
