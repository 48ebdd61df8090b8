/*
 * Outer wrapper that nests the filter options payload under a single transactionFilters field.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

internal data class TransactionsFiltersOptionsDto(
    val transactionFilters: TransactionsFiltersOptionsDataDto
)
