/*
 * Flat holder for one stored card transaction, where the ids and date are text and every other
 * field may be null.
 */
package com.mivetix.cards.data.datasource.local.database.model.transaction

data class CardTransactionEntity(
    val transactionId: String,
    val cardId: String,
    val merchantName: String?,
    val merchantAddress: String?,
    val merchantCategory: String?,
    val amount: Double?,
    val currency: String?,
    val transactionDate: String,
    val status: String?,
    val cryptoName: String?,
    val cryptoIconUrl: String?
)
