/*
 * Carries only newCardId, the Long id reported for the replacement card.
 */
package com.mivetix.cards.domain.model.card_replacement

data class CardReplacementResult(
    val newCardId: Long
)
