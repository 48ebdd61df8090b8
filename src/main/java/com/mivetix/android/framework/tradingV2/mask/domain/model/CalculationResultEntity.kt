package com.mivetix.android.framework.tradingV2.mask.domain.model

import java.math.BigDecimal

/**
 * The quantity and the total that go together for the limit of the order.
 */
data class CalculationResultEntity(
    val quantity: BigDecimal,
    val total: BigDecimal,
)
