/*
 * Presentation copy of StepRangeEntity with both bounds optional; toEntity and fromEntity copy the
 * three fields unchanged, so a round trip gives an equal value.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation.model

import com.mivetix.android.framework.tradingV2.mask.domain.model.StepRangeEntity
import java.math.BigDecimal

data class StepRangeItem(
    val from: BigDecimal?,
    val rounding: BigDecimal,
    val to: BigDecimal?,
) {
    fun toEntity() = StepRangeEntity(from = from, rounding = rounding, to = to)

    companion object {
        fun fromEntity(entity: StepRangeEntity) = StepRangeItem(from = entity.from, rounding = entity.rounding, to = entity.to)
    }
}
