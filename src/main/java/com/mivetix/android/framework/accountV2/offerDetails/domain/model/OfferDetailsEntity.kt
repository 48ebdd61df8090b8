/*
 * Holds an offer's name, its game and a subscription flag as plain values.
 */
package com.mivetix.android.framework.accountV2.offerDetails.domain.model

data class OfferDetailsEntity(
    val game: OfferDetailsGameEntity,
    val isSubscribed: Boolean,
    val name: String,
)
