/*
 * Pairs a card id with its status, as held by Card.replacementCard.
 */
package com.mivetix.cards.domain.model.card

import com.mivetix.cards.domain.enums.CardStatus

data class ReplacementCard(
    val id: Long,
    val status: CardStatus
)
