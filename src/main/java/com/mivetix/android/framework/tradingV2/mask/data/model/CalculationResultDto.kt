package com.mivetix.android.framework.tradingV2.mask.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationResultEntity
import java.math.BigDecimal

/**
 * The result of the calculation between the quantity and total fields.
 */
@Keep
data class CalculationResultDto(
    val quantity: BigDecimal,
    val total: BigDecimal,
) {
    /**
     * Converts this DTO to a domain [CalculationResultEntity].
     */
    fun toEntity() = CalculationResultEntity(
        quantity = quantity,
        total = total
    )
}
