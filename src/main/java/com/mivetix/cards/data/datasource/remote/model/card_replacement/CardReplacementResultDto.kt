package com.mivetix.cards.data.datasource.remote.model.card_replacement

import com.mivetix.cards.domain.model.card_replacement.CardReplacementResult

/**
 * cardId is the id of the new card.
 */
data class CardReplacementResultDto(
    val cardId: Long,
)

fun CardReplacementResultDto.toDomain() = CardReplacementResult(newCardId = cardId)
