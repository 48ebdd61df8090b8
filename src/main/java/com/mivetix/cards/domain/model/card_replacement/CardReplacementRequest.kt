/*
 * Wraps the single reason, taken from CardReplacementReasonType, for replacing a card.
 */
package com.mivetix.cards.domain.model.card_replacement

import com.mivetix.cards.domain.enums.CardReplacementReasonType

data class CardReplacementRequest(
    val reason: CardReplacementReasonType
)
