/*
 * Filter for fetching transactions; every field defaults to null, so each one is optional.
 */
package com.mivetix.cards.domain.model.transaction

data class CardTransactionRequest(
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val pageIndex: Int? = null
)
