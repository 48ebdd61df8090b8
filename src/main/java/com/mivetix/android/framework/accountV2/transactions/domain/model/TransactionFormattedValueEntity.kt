package com.mivetix.android.framework.accountV2.transactions.domain.model

/**
 * Can be used to pass a value with two versions : one is displayable, and the other one is raw
 */
data class TransactionFormattedValueEntity<T>(
    val text: String,
    val value: T
)
