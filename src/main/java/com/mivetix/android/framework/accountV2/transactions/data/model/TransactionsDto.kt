/*
 * Outer wrapper that nests the transactions payload under a single transactions field.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

internal data class TransactionsDto(
    val transactions: TransactionsDataDto
)
