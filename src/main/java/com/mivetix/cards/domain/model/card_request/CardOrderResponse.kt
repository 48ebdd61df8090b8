/*
 * Carries only the Long id returned for a card order.
 */
package com.mivetix.cards.domain.model.card_request

data class CardOrderResponse(
    val id: Long
)
