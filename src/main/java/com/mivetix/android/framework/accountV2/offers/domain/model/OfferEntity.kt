/*
 * Domain form of one offer, with the start and end dates held as strings.
 */
package com.mivetix.android.framework.accountV2.offers.domain.model

data class OfferEntity(
    val endDate: String,
    val gameType: OfferGameTypeEntity,
    val id: Long,
    val name: String,
    val startDate: String
)
