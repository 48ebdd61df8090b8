/*
 * Pairs a transaction with its optional commission and a separate commission flag.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation.model

data class TransactionDetailsItem(
    val transaction: TransactionListItem.Transaction,
    val commission: TransactionCommissionItem?,
    val hasCommission: Boolean
)
