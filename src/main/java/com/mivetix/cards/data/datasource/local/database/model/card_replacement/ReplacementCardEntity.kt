/*
 * Maps a stored replacement-card row to the domain ReplacementCard.
 */
package com.mivetix.cards.data.datasource.local.database.model.card_replacement

import com.mivetix.cards.domain.enums.CardStatus
import com.mivetix.cards.domain.model.card.ReplacementCard

data class ReplacementCardEntity(
    val id: Long,
    val oldCardId: Long,
    val status: String,
) {
    /**
     * oldCardId is not passed on, and the status text is parsed by CardStatus.fromString.
     */
    fun toDomain() = ReplacementCard(
        id = id,
        status = CardStatus.fromString(status),
    )
}
