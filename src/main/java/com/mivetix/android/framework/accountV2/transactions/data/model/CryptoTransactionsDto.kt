/*
 * Holds the list of crypto transactions, each mapped to an entity on its own.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

internal data class CryptoTransactionsDto(
    val cryptoCurrencyTransactions: List<CryptoTransactionDto>
)
