/*
 * Game data of an offer, where prize, terms and text may each be null.
 */
package com.mivetix.android.framework.accountV2.offerDetails.domain.model

data class OfferDetailsGameEntity(
    val id: Long,
    val prize: OfferDetailsPrizeEntity?,
    val terms: String?,
    val text: String?,
)
