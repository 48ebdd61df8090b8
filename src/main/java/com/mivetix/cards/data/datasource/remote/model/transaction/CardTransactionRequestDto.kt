package com.mivetix.cards.data.datasource.remote.model.transaction

import com.mivetix.cards.domain.model.transaction.CardTransactionRequest

/**
 * Search filters of the card transactions call; pageIndex starts at 0.
 */
data class CardTransactionRequestDto(
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val pageIndex: Int? = null,
)

fun CardTransactionRequest.toDto() = CardTransactionRequestDto(
    dateFrom = dateFrom,
    dateTo = dateTo,
    pageIndex = pageIndex,
)
