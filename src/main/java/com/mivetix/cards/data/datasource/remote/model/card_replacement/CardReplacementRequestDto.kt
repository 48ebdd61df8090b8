package com.mivetix.cards.data.datasource.remote.model.card_replacement

import com.mivetix.cards.domain.model.card_replacement.CardReplacementRequest

/**
 * reason is the name of a CardReplacementReasonType.
 */
data class CardReplacementRequestDto(
    val reason: String,
)

fun CardReplacementRequest.toDto() = CardReplacementRequestDto(reason = reason.name)
