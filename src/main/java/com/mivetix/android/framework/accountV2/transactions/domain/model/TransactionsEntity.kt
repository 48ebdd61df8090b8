package com.mivetix.android.framework.accountV2.transactions.domain.model

/**
 * The Entity that represents a list of transactions. It has a startDate, an endDate, the total net amounts
 * per currency and the list of the transactions
 */
data class TransactionsEntity(
    val startDate: Long?,
    val endDate: Long?,
    val transactions: List<TransactionEntity>,
    val totalNetAmount: List<TransactionsCashBalanceEntity>
)
