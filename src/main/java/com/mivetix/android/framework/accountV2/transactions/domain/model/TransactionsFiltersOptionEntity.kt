package com.mivetix.android.framework.accountV2.transactions.domain.model

/**
 * One choice of a filter: the id sent back to the bank and the text shown.
 */
data class TransactionsFiltersOptionEntity(
    val id: String,
    val text: String,
)
