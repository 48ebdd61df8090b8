/*
 * Bundles a card's id, holder name, number and expiry text with its four-part Cvc value.
 */
package com.mivetix.cards.domain.model.card_info

data class CardInfo(
    val cardId: Long,
    val cardHolderName: String,
    val cardNumber: String,
    val expirationDate: String,
    val cvc: Cvc
)
