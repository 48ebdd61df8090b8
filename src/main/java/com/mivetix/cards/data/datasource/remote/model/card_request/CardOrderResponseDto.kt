/*
 * Holds an ordered card's id, passed on as CardOrderResponse.id.
 */
package com.mivetix.cards.data.datasource.remote.model.card_request

import com.mivetix.cards.domain.model.card_request.CardOrderResponse

data class CardOrderResponseDto(
    val cardId: Long,
)

fun CardOrderResponseDto.toDomain() = CardOrderResponse(id = cardId)
