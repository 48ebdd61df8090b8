package com.mivetix.android.framework.accountV2.transactions.presentation.model

/**
 * The transactions together with the range they were loaded for.
 */
data class CryptocurrenciesTransactionsItem(
    val transactions: List<TransactionListItem.Transaction>,
    val filters: CryptoTransactionsFiltersItem,
)
