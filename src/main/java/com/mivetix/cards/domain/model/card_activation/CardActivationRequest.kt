/*
 * Holds the last PAN digits and the expiry month and year, all as strings.
 */
package com.mivetix.cards.domain.model.card_activation

data class CardActivationRequest (
    val lastPanDigits: String,
    val expirationMonth: String,
    val expirationYear: String
)
