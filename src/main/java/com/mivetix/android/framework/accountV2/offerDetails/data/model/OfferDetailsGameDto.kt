/*
 * Holds an offer's game data and maps it to OfferDetailsGameEntity.
 */
package com.mivetix.android.framework.accountV2.offerDetails.data.model

import com.mivetix.android.framework.accountV2.offerDetails.domain.model.OfferDetailsGameEntity

data class OfferDetailsGameDto(
    val id: Long,
    val prize: OfferDetailsPrizeDto?,
    val terms: String?,
    val text: String?,
) {
    /**
     * A null prize stays null rather than being converted, and terms and text are copied as they
     * are, nulls included.
     */
    fun toEntity() = OfferDetailsGameEntity(
        id = id,
        prize = prize?.toEntity(),
        terms = terms,
        text = text,
    )
}
