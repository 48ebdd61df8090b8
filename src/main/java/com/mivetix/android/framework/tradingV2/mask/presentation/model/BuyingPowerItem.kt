/*
 * Presentation copy of BuyingPowerEntity; fromEntity copies currency and value field for field, so
 * an unknown value stays null.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation.model

import com.mivetix.android.framework.tradingV2.mask.domain.model.BuyingPowerEntity
import java.math.BigDecimal

data class BuyingPowerItem(
    val currency: String,
    val value: BigDecimal?,
) {
    companion object {
        fun fromEntity(entity: BuyingPowerEntity) = BuyingPowerItem(currency = entity.currency, value = entity.value)
    }
}
