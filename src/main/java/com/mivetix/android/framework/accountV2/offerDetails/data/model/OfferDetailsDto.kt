/*
 * Holds the offer details response and converts it to OfferDetailsEntity, handing the nested game
 * to its own toEntity and copying the other fields unchanged.
 */
package com.mivetix.android.framework.accountV2.offerDetails.data.model

import com.mivetix.android.framework.accountV2.offerDetails.domain.model.OfferDetailsEntity

data class OfferDetailsDto(
    val game: OfferDetailsGameDto,
    val isSubscribed: Boolean,
    val name: String,
) {
    fun toEntity() = OfferDetailsEntity(
        game = game.toEntity(),
        isSubscribed = isSubscribed,
        name = name,
    )
}
