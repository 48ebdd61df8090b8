package com.mivetix.android.framework.accountV2.transactions.domain.model

/**
 * The id of a specific transaction
 */
data class TransactionIdEntity(
    val transactionId: Long
)
