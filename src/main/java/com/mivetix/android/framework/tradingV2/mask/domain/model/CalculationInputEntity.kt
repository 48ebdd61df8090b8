/*
 * The value a calculation starts from, tagged with the field it belongs to.
 */
package com.mivetix.android.framework.tradingV2.mask.domain.model

import java.math.BigDecimal

data class CalculationInputEntity(
    val field: CalculationInputFieldEntity,
    val value: BigDecimal,
)
