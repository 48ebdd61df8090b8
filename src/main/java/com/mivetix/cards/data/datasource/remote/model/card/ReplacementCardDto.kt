/*
 * Carries a replacement card's id and status from the remote card payload and turns them into a
 * local entity linked to the card being replaced.
 */
package com.mivetix.cards.data.datasource.remote.model.card

import com.squareup.moshi.JsonClass
import com.mivetix.cards.data.datasource.local.database.model.card_replacement.ReplacementCardEntity

@JsonClass(generateAdapter = true)
data class ReplacementCardDto(
    val id: Long,
    val status: String,
) {
    fun toEntity(oldCardId: Long): ReplacementCardEntity =
        ReplacementCardEntity(
            id,
            oldCardId,
            status,
        )
}
