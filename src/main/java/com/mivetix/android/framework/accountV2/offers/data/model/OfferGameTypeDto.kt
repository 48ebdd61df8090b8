/*
 * Reads the game type strings "flash" and "location" into enum constants via Gson.
 */
package com.mivetix.android.framework.accountV2.offers.data.model

import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.accountV2.offers.domain.model.OfferGameTypeEntity

enum class OfferGameTypeDto {
  @SerializedName("flash")
  FLASH,

  @SerializedName("location")
  LOCATION,
  ;

  fun toEntity(): OfferGameTypeEntity {
    // valueOf matches by constant name, so OfferGameTypeEntity needs FLASH and LOCATION or this
    // throws IllegalArgumentException.
    return OfferGameTypeEntity.valueOf(this.name)
  }
}
