/*
 * Holds one page of card transactions as read from JSON: a list of entries plus a total page
 * count, with nested shapes for each entry and its optional crypto details.
 */
package com.mivetix.cards.data.datasource.remote.model.transaction

import com.squareup.moshi.JsonClass
import com.mivetix.cards.domain.model.transaction.CardTransaction

@JsonClass(generateAdapter = true)
data class CardTransactionDto(
    val content: List<ContentDto>,
    val totalPageCount: Long
) {
    /**
     * Only transactionDate is non-null; every other entry field may be null or missing from the
     * payload.
     */
    @JsonClass(generateAdapter = true)
    data class ContentDto(
        val id: Long?,
        val merchantName: String?,
        val merchantAddress: String?,
        val amount: Double?,
        val currency: String?,
        val merchantCategory: String?,
        val transactionDate: String,
        val status: String?,
        val cryptoDetails: CryptoDetailsDto?
    )

    @JsonClass(generateAdapter = true)
    data class CryptoDetailsDto(
        val iconUrl: String,
        val displayName: String
    ) {
        fun toDomain() = CardTransaction.CryptoDetails(
            displayName = displayName,
            iconUrl = iconUrl
        )
    }
}
