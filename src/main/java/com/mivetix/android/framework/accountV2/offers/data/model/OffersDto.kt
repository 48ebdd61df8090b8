/*
 * Response wrapper whose promotions list the remote data source returns.
 */
package com.mivetix.android.framework.accountV2.offers.data.model

data class OffersDto(
  val promotions: List<OfferDto>
)
