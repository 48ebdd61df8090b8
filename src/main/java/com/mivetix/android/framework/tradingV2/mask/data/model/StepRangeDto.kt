/*
 * Turns a step range from the data layer into a domain entity, dropping any range whose rounding
 * value is missing.
 */
package com.mivetix.android.framework.tradingV2.mask.data.model

import com.mivetix.android.framework.tradingV2.mask.domain.model.StepRangeEntity
import java.math.BigDecimal

data class StepRangeDto(
    val from: BigDecimal?,

    val rounding: BigDecimal?,

    val to: BigDecimal?
) {
    fun toEntity(): StepRangeEntity? {
        if (rounding == null) {
            return null
        }
        // Trailing zeros are stripped, so a rounding of 0.050 becomes 0.05; from and to pass
        // through as given, even when null.
        return StepRangeEntity(
                from,
                rounding.stripTrailingZeros(),
                to
        )
    }
}
