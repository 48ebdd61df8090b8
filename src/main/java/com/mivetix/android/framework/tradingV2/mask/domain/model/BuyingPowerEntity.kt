package com.mivetix.android.framework.tradingV2.mask.domain.model

import java.math.BigDecimal

/**
 * Buying power in one currency; [value] is unknown when missing.
 */
data class BuyingPowerEntity(
    val currency: String,
    val value: BigDecimal?,
)
