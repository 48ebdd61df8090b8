/*
 * Groups a portfolio id, card tag and new PIN code, all held as plain strings.
 */
package com.mivetix.cards.domain.model.card_request

data class CardRequest(
    val portfolioId: String,
    val cardTag: String,
    val newPinCode: String
)
