/*
 * Holds one card transaction; only id and transactionDate are required, and every other field may
 * be null.
 */
package com.mivetix.cards.domain.model.transaction

data class CardTransaction(
    val id: String,
    val merchantName: String?,
    val merchantAddress: String?,
    val amount: Double?,
    val currency: String?,
    val merchantCategory: String?,
    val transactionDate: String,
    val status: CardTransactionStatus?,
    val cryptoDetails: CryptoDetails?
) {
    /**
     * Both fields are required whenever crypto details are present.
     */
    data class CryptoDetails(
        val iconUrl: String,
        val displayName: String
    )
}
