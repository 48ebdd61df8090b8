/*
 * Prize data with current and maximum quantities, an id and a target key.
 */
package com.mivetix.android.framework.accountV2.offerDetails.domain.model

data class OfferDetailsPrizeEntity(
    val currentQuantity: Int,
    val id: Long,
    val maxQuantity: Int,
    val targetKey: String,
)
