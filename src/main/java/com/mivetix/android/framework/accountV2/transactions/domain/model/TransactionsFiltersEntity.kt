/*
 * Transaction query criteria: a UTC time window, an optional result cap, a reversal flag, and
 * optional category and isin filters.
 */
package com.mivetix.android.framework.accountV2.transactions.domain.model

data class TransactionsFiltersEntity(
    val startInstantUtc: Long,
    val endInstantUtc: Long,
    val maxResult: Int?,
    val showReversals: Boolean,
    val categoryId: String?,
    val isin: String?,
)
