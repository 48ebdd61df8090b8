/*
 * Holds one offer as read from the remote source and converts it to the domain OfferEntity,
 * passing fields through unchanged.
 */
package com.mivetix.android.framework.accountV2.offers.data.model

import com.mivetix.android.framework.accountV2.offers.domain.model.OfferEntity

data class OfferDto(
  val endDate: String,
  val gameType: OfferGameTypeDto,
  val id: Long,
  val name: String,
  val startDate: String
) {
  fun toEntity(): OfferEntity {
    return OfferEntity(
      endDate = endDate,
      gameType = gameType.toEntity(),
      id = id,
      name = name,
      startDate = startDate
    )
  }
}
