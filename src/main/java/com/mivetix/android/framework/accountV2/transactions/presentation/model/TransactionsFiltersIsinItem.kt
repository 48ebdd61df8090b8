/*
 * Holds the ISIN filter options together with an integer selection position.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation.model

data class TransactionsFiltersIsinItem(
    val isin: List<TransactionsFiltersOptionListItem>,
    val isinSelectionPosition: Int,
)
