package com.mivetix.android.framework.accountV2.transactions.domain.model

/**
 * One cost line: its name and its amount in each of the commission's currencies.
 */
data class TransactionCommissionComponentEntity(
    val amountsTxt: List<String>,
    val name: String,
)
