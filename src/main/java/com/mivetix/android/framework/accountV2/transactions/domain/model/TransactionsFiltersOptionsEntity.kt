/*
 * Lists the isin choices that a transactions filter can offer.
 */
package com.mivetix.android.framework.accountV2.transactions.domain.model

internal data class TransactionsFiltersOptionsEntity(
    val isin: List<TransactionsFiltersOptionEntity>,
)
