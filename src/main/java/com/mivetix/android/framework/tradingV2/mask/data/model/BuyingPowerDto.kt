package com.mivetix.android.framework.tradingV2.mask.data.model

import com.mivetix.android.framework.tradingV2.mask.domain.model.BuyingPowerEntity
import java.math.BigDecimal

/**
 * A representation of the buying power in 1 currency.
 */
data class BuyingPowerDto(
    val currency: String?,
    val value: BigDecimal?,
) {

    /**
     * Converts this DTO to a domain [BuyingPowerEntity].
     */
    fun toEntity() = BuyingPowerEntity(
        currency = currency.orEmpty(),
        value = value
    )
}
