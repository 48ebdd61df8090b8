package com.mivetix.cards.data.datasource.remote.model.card_activation

import com.mivetix.cards.domain.model.card_activation.CardActivationRequest

/**
 * Body of the card activation call: the last PAN digits and the expiry printed on the card.
 */
data class CardActivationRequestDto(
    val lastPanDigits: String,
    val expirationMonth: String,
    val expirationYear: String,
)

fun CardActivationRequest.toDto() = CardActivationRequestDto(
    lastPanDigits = lastPanDigits,
    expirationMonth = expirationMonth,
    expirationYear = expirationYear,
)
