/*
 * Copies a rounding step range one-to-one into its domain entity, passing null from or to bounds
 * through unchanged.
 */
package com.mivetix.android.framework.trading.mask.data.model

import com.mivetix.android.framework.trading.mask.domain.model.StepRangeEntity
import java.math.BigDecimal

data class StepRangeDto(
    val from: BigDecimal?,
    val rounding: BigDecimal,
    val to: BigDecimal?
) {
    fun toEntity(): StepRangeEntity =
        StepRangeEntity(
            from = from,
            rounding = rounding,
            to = to
        )
}
