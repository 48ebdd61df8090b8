package com.mivetix.android.framework.tradingV2.mask.domain.model

import java.math.BigDecimal

/**
 * Values from [from] to [to] (both inclusive, an absent bound is open) must be multiples of
 * [rounding].
 */
data class StepRangeEntity(
    val from: BigDecimal?,
    val rounding: BigDecimal,
    val to: BigDecimal?,
) {
    fun contains(value: BigDecimal): Boolean =
        (from == null || value >= from) && (to == null || value <= to)
}
