/*
 * Holds an offer prize's current and maximum quantities, id and target key, and maps them field
 * for field to OfferDetailsPrizeEntity.
 */
package com.mivetix.android.framework.accountV2.offerDetails.data.model

import com.mivetix.android.framework.accountV2.offerDetails.domain.model.OfferDetailsPrizeEntity

data class OfferDetailsPrizeDto(
    val currentQuantity: Int,
    val id: Long,
    val maxQuantity: Int,
    val targetKey: String,
) {
    fun toEntity() = OfferDetailsPrizeEntity(
        currentQuantity = currentQuantity,
        id = id,
        maxQuantity = maxQuantity,
        targetKey = targetKey,
    )
}
