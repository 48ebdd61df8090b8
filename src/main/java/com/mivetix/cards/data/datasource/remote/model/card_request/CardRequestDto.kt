package com.mivetix.cards.data.datasource.remote.model.card_request

import com.mivetix.cards.domain.model.card_request.CardRequest

/**
 * Card order. cardId carries the prepared PIN id for cards ordered with a PIN.
 */
data class CardRequestDto(
    val portfolioId: String,
    val cardTag: String,
    val cardId: Long? = null,
)

fun CardRequest.toDto() = CardRequestDto(
    portfolioId = portfolioId,
    cardTag = cardTag,
)
