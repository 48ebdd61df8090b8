package com.mivetix.android.framework.accountV2.transactions.domain.model

/**
 * The Entity to send the total net amount in a given currency
 */
data class TransactionsCashBalanceEntity(
    val currency: String,
    val text: String, // Displayable
    val value: Double // Raw value
)
