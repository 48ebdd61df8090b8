/*
 * Bundles the general transaction filters with the ISIN filter options into one value.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation.model

data class TransactionsFiltersCombinedItem(
    val transactionFilters: TransactionsFiltersItem,
    val isin: TransactionsFiltersIsinItem
)
