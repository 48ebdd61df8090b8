package com.mivetix.android.framework.accountV2.offerDetails.presentation.model

/**
 * The game id names the offer image; the prize id is what gets caught.
 */
internal data class OfferDetailsGameItem(
    val id: Long,
    val prizeId: Long?,
)
