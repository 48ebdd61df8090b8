/*
 * Carries the filter values for a transactions request, where maxResult, categoryId and isin may
 * be null.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

internal data class TransactionsFiltersDataDto(
    val startInstantUTC: Long,
    val endInstantUTC: Long,
    val maxResult: Int?,
    val showReversals: Boolean,
    val categoryId: String?,
    val isin: String?
)
