package com.mivetix.android.framework.trading.mask.domain.model

import java.math.BigDecimal

/**
 * Values from [from] to [to] must be multiples of [rounding]; an absent bound is open.
 */
data class StepRangeEntity(
    val from: BigDecimal?,
    val rounding: BigDecimal,
    val to: BigDecimal?
)
