package com.mivetix.android.framework.tradingV2.mask.data.model

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * An input value for calculation.
 */
@Keep
data class CalculationInputDto(
    val field: CalculationInputFieldDto,
    val value: BigDecimal
)
