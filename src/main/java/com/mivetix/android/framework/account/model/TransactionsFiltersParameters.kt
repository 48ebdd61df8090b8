/*
 * Builds a private copy of the given filters that keeps only the date strings, not the timestamps.
 * An empty category becomes null.
 */
package com.mivetix.android.framework.account.model

class TransactionsFiltersParameters(filters: TransactionsFilters) {
    private val transactionFilters: TransactionsFilters

    init {
        val newFilters = TransactionsFilters()
        //An empty category is sent as no category
        newFilters.categoryId = if (filters.categoryId.isNullOrEmpty()) null else filters.categoryId
        // Only the date strings are read, so the source's timestamp getters are not called and
        // they set no defaults on it.
        newFilters.endDate = filters.endDate
        newFilters.isin = filters.isin
        newFilters.showReversals = filters.showReversals
        newFilters.startDate = filters.startDate
        transactionFilters = newFilters
    }
}
