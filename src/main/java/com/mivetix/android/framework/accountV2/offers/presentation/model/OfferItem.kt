/*
 * Presentation copy of an offer. It keeps the id, name and both dates but drops gameType, so rows
 * do not tell offer kinds apart.
 */
package com.mivetix.android.framework.accountV2.offers.presentation.model

import com.mivetix.android.framework.accountV2.offers.domain.model.OfferEntity

data class OfferItem(
    val id: Long,
    val name: String,
    val startDate: String,
    val endDate: String
) {
    companion object {
        fun fromEntity(entity: OfferEntity) = OfferItem(
            id = entity.id,
            name = entity.name,
            startDate = entity.startDate,
            endDate = entity.endDate
        )
    }
}
